/*
 * Event with one flag for the wallet payment: true on success, false otherwise.
 */
package com.jm.passenger.bean.event;

/**
 * 钱包支付结果
 */
public class QbPayEvent {
    boolean result;

    public QbPayEvent(boolean result) {
        this.result = result;
    }

    public boolean isResult() {
        return result;
    }
}
