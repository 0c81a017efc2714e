/*
 * The server's general reply. It holds a numeric serial number, a command id, a result text and an
 * order id. getBrocastAction ties it to the action string response_common, which a CmdEvent
 * carries as its action.
 */
package com.jm.passenger.bean.protocl;

/**
 * Function:中心通用应答 (服务器到APP)
 */
public class CommonResponse extends BaseResponse {

    private int serialNo;
    private String cmdId;
    private String result;
    private String orderSerialID;

    public int getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }

    public String getCmdId() {
        return cmdId;
    }

    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getOrderSerialID() {
        return orderSerialID;
    }

    public void setOrderSerialID(String orderSerialID) {
        this.orderSerialID = orderSerialID;
    }

    @Override
    public String toString() {
        return "CommonResponse{" +
                "serialNo=" + serialNo +
                ", cmdId='" + cmdId + '\'' +
                ", result='" + result + '\'' +
                ", orderSerialID='" + orderSerialID + '\'' +
                '}';
    }

    /**
     * Each class returns a fixed action string, so every CommonResponse gets the same action
     * whatever its content. Changing the string breaks matching with any code that compares
     * against it.
     */
    @Override
    public String getBrocastAction() {
        return "response_common";
    }
}
