/*
 * Holds the pieces of one message from the center after unpacking: message id, account, serial
 * number, body, the check code as received and a second code, checkCodeCalc, so the two can be
 * compared. Every field is a plain string, and nothing is validated here.
 */
package com.jm.passenger.bean.protocl;

/**
 * 中心下发报文拆包后的各部分（消息ID、账号、流水号、消息体、校验码）
 */
public class ReceiveConCmd {

    private String msg_id;
    private String account;
    /**
     * This is a string, while CommonResponse keeps its serialNo as an int, so moving a value
     * between them needs parsing.
     */
    private String serialNo;
    /**
     * The message body, kept as raw text.
     */
    private String content;
    private String checkCode;
    /**
     * Set separately from checkCode. Both are strings, so compare them with equals, not ==.
     */
    private String checkCodeCalc;

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getCheckCodeCalc() {
        return checkCodeCalc;
    }

    public void setCheckCodeCalc(String checkCodeCalc) {
        this.checkCodeCalc = checkCodeCalc;
    }

    @Override
    public String toString() {
        return "ReceiveConCmd{" +
                "msg_id='" + msg_id + '\'' +
                ", account='" + account + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", content='" + content + '\'' +
                ", checkCode='" + checkCode + '\'' +
                ", checkCodeCalc='" + checkCodeCalc + '\'' +
                '}';
    }
}
