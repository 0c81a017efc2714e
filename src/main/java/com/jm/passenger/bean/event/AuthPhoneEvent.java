/*
 * Event telling whether a phone code check passed. msg is set only through the constructor and has
 * no getter.
 */
package com.jm.passenger.bean.event;

/**
 * 手机验证码校验结果
 */
public class AuthPhoneEvent {
    boolean pass;
    String msg;

    public AuthPhoneEvent(boolean pass, String msg) {
        this.pass = pass;
        this.msg = msg;
    }

    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }
}
