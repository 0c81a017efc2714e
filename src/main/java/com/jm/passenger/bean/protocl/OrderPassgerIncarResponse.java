/*
 * Notice that the passenger is aboard and the trip has begun. It carries only the order serial
 * number, under the action response_passgerincar.
 */
package com.jm.passenger.bean.protocl;

/**
 * Function:乘客上车确认，开始行程通知APP (服务器到APP)
 */
public class OrderPassgerIncarResponse extends BaseResponse {

    private String orderSerialNo;

    public String getOrderSerialNo() {
        return orderSerialNo;
    }

    public void setOrderSerialNo(String orderSerialNo) {
        this.orderSerialNo = orderSerialNo;
    }

    @Override
    public String toString() {
        return "OrderPassgerIncarResponse{" +
                "orderSerialNo='" + orderSerialNo + '\'' +
                '}';
    }

    @Override
    public String getBrocastAction() {
        return "response_passgerincar";
    }
}
