/*
 * Server-to-app receipt for dispatching an order. It holds the order serial number and two driver
 * counts, plus the fixed action key that identifies it among the BaseResponse subclasses.
 */
package com.jm.passenger.bean.protocl;

/**
 * Function:服务器为订单派单回执(服务器到APP)
 */
public class OrderDispatchResponse extends BaseResponse {
    /**
     * orderSerilNo : O142850363528625
     * dispatchDriverNum : 1
     * notifyDriverNum : 6
     */

    private String orderSerilNo;
    /**
     * A plain int, so a missing value in a message leaves it at Java's default of 0.
     */
    private int dispatchDriverNum;
    /**
     * Kept separate from dispatchDriverNum; the sample in the class comment has dispatchDriverNum
     * 1 and notifyDriverNum 6.
     */
    private int notifyDriverNum;

    public String getOrderSerilNo() {
        return orderSerilNo;
    }

    public void setOrderSerilNo(String orderSerilNo) {
        this.orderSerilNo = orderSerilNo;
    }

    public int getDispatchDriverNum() {
        return dispatchDriverNum;
    }

    public void setDispatchDriverNum(int dispatchDriverNum) {
        this.dispatchDriverNum = dispatchDriverNum;
    }

    public int getNotifyDriverNum() {
        return notifyDriverNum;
    }

    public void setNotifyDriverNum(int notifyDriverNum) {
        this.notifyDriverNum = notifyDriverNum;
    }

    @Override
    public String toString() {
        return "OrderDispatchResponse{" +
                "orderSerilNo='" + orderSerilNo + '\'' +
                ", dispatchDriverNum=" + dispatchDriverNum +
                ", notifyDriverNum=" + notifyDriverNum +
                '}';
    }

    /**
     * A fixed key for this message type, returned the same way by every instance.
     */
    @Override
    public String getBrocastAction() {
        return "response_dispatch";
    }
}
