/*
 * Event carrying an int payMode; MODE_THRIDPAY_START, with value 0, is the only mode constant
 * defined here.
 */
package com.jm.passenger.bean.event;

public class PayEvent {
    public static final int MODE_THRIDPAY_START = 0;
    int payMode;

    public PayEvent(int payMode) {
        this.payMode = payMode;
    }

    public int getPayMode() {
        return payMode;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }
}
