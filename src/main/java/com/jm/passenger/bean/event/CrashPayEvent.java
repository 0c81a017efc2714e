/*
 * Event with one flag: true when the cash payment went through, false otherwise.
 */
package com.jm.passenger.bean.event;

/**
 * 现金支付结果
 */
public class CrashPayEvent {
    boolean result;

    public CrashPayEvent(boolean result) {
        this.result = result;
    }

    public boolean isResult() {
        return result;
    }
}
