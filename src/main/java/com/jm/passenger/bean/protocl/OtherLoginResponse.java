/*
 * Notice that the account was signed in on another device. It carries a type and a description
 * text, under the action response_otherlogin.
 */
package com.jm.passenger.bean.protocl;

/**
 * Function:账号在其他设备登录通知APP (服务器到APP)
 */
public class OtherLoginResponse extends BaseResponse {

    /**
     * type is kept as text, not a number, so comparisons against it must use equals.
     */
    private String type;
    private String desc;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "OtherLoginResponse{" +
                "type='" + type + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }

    @Override
    public String getBrocastAction() {
        return "response_otherlogin";
    }
}
