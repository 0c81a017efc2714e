/*
 * Server-to-app notice that a driver cancelled an order. It carries the order serial number and
 * the cancellation text as given, and its getBrocastAction returns a fixed action key for this
 * type.
 */
package com.jm.passenger.bean.protocl;

/**
 * Function:司机取消订单通知APP(服务器到APP)
 */
public class OrderDriverCancleResponse extends BaseResponse {
    /**
     * orderSerialNo : O142850363528625
     * cancleDesc : 顾客不愿意加价
     */

    private String orderSerialNo;
    private String cancleDesc;

    public String getOrderSerialNo() {
        return orderSerialNo;
    }

    public void setOrderSerialNo(String orderSerialNo) {
        this.orderSerialNo = orderSerialNo;
    }

    public String getCancleDesc() {
        return cancleDesc;
    }

    public void setCancleDesc(String cancleDesc) {
        this.cancleDesc = cancleDesc;
    }

    @Override
    public String toString() {
        return "OrderDriverCancleResponse{" +
                "orderSerialNo='" + orderSerialNo + '\'' +
                ", cancleDesc='" + cancleDesc + '\'' +
                '}';
    }

    /**
     * A constant key that is distinct from the keys of the other response types.
     */
    @Override
    public String getBrocastAction() {
        return "response_drivercancle";
    }
}
