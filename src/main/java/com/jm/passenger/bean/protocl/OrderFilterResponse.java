/*
 * Server-to-app message naming one order serial number to filter out. It returns a fixed action
 * key for this message type.
 */
package com.jm.passenger.bean.protocl;

/**
 * Function:过滤订单消息通知APP实现实时过滤订单 (服务器到APP)
 */
public class OrderFilterResponse extends BaseResponse {
    /**
     * orderSeriNo : O142850363528625
     */

    String orderSeriNo;

    public String getOrderSeriNo() {
        return orderSeriNo;
    }

    public void setOrderSeriNo(String orderSeriNo) {
        this.orderSeriNo = orderSeriNo;
    }

    @Override
    public String toString() {
        return "OrderFilterResponse{" +
                "orderSeriNo='" + orderSeriNo + '\'' +
                '}';
    }

    @Override
    public String getBrocastAction() {
        return "response_filter";
    }
}
