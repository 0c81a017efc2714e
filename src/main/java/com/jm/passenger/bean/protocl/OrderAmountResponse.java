/*
 * Serializable server-to-app message bean for an order's settlement. It carries the order serial
 * number, pay status, use time, total distance, pay amount, tip amount and prepay number, and
 * exposes each through a plain getter and setter. getBrocastAction returns a fixed key, so code
 * holding only a BaseResponse can tell this message type apart from the others.
 */
package com.jm.passenger.bean.protocl;

/**
 * Function:小订单结账转大订单结账通知APP (服务器到APP)
 */
public class OrderAmountResponse extends BaseResponse {
    /**
     * orderSerialNo : O142850363528625
     * payStatus : 0
     * useTime : 5
     * totalDistance : 10.43
     * payAmount : 1
     * tipAmount : 2
     * prePayNo : ROC277023792690
     */

    private String orderSerialNo;
    /**
     * The only int field here. Distance and money values such as 10.43 stay strings, so nothing in
     * this class parses or rounds them.
     */
    private int payStatus;
    private String useTime;
    private String totalDistance;
    private String payAmount;
    private String tipAmount;
    private String prePayNo;

    public String getOrderSerialNo() {
        return orderSerialNo;
    }

    public void setOrderSerialNo(String orderSerialNo) {
        this.orderSerialNo = orderSerialNo;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(String tipAmount) {
        this.tipAmount = tipAmount;
    }

    public String getPrePayNo() {
        return prePayNo;
    }

    public void setPrePayNo(String prePayNo) {
        this.prePayNo = prePayNo;
    }

    /**
     * Lists every field. A null string field prints as 'null' inside the quotes, by ordinary
     * string concatenation.
     */
    @Override
    public String toString() {
        return "OrderAmountResponse{" +
                "orderSerialNo='" + orderSerialNo + '\'' +
                ", payStatus=" + payStatus +
                ", useTime='" + useTime + '\'' +
                ", totalDistance='" + totalDistance + '\'' +
                ", payAmount='" + payAmount + '\'' +
                ", tipAmount='" + tipAmount + '\'' +
                ", prePayNo='" + prePayNo + '\'' +
                '}';
    }

    /**
     * A constant key. It differs from the keys of the sibling messages (response_dispatch,
     * response_drivercancle, response_filter), so each message type maps to its own action.
     */
    @Override
    public String getBrocastAction() {
        return "response_amount";
    }
}
