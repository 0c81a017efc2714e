/*
 * Notice that the driver has set out toward the passenger. It names only the order, by its serial
 * number, and its action string is response_drivercoming.
 */
package com.jm.passenger.bean.protocl;

/**
 * Function:司机已出发前往乘客通知APP (服务器到APP)
 */
public class OrderDriverIncomeResponse extends BaseResponse {

    private String orderSerialNo;

    public String getOrderSerialNo() {
        return orderSerialNo;
    }

    public void setOrderSerialNo(String orderSerialNo) {
        this.orderSerialNo = orderSerialNo;
    }

    @Override
    public String toString() {
        return "OrderDriverIncomeResponse{" +
                "orderSerialNo='" + orderSerialNo + '\'' +
                '}';
    }

    @Override
    public String getBrocastAction() {
        return "response_drivercoming";
    }
}
