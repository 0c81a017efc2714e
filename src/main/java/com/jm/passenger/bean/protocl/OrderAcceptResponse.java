/*
 * Notice that an order was taken. It holds a numeric result, the order's serial number and the
 * driver details as one string, and its action is response_accept.
 */
package com.jm.passenger.bean.protocl;

/**
 * Function:订单接收情况通知APP (服务器到APP)
 */
public class OrderAcceptResponse extends BaseResponse {

    private int result;
    private String orderSerialNo;
    /**
     * The driver details are kept as a single string. Splitting them into fields is left to the
     * reader.
     */
    private String driverInfo;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getOrderSerialNo() {
        return orderSerialNo;
    }

    public void setOrderSerialNo(String orderSerialNo) {
        this.orderSerialNo = orderSerialNo;
    }

    public String getDriverInfo() {
        return driverInfo;
    }

    public void setDriverInfo(String driverInfo) {
        this.driverInfo = driverInfo;
    }

    @Override
    public String toString() {
        return "OrderAcceptResponse{" +
                "result=" + result +
                ", orderSerialNo='" + orderSerialNo + '\'' +
                ", driverInfo='" + driverInfo + '\'' +
                '}';
    }

    /**
     * Each response class returns its own constant, which is how CmdEvent subscribers tell the
     * kinds apart.
     */
    @Override
    public String getBrocastAction() {
        return "response_accept";
    }
}
