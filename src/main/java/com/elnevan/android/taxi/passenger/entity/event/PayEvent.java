/*
 * Carries one int pay mode that can be changed after construction; MODE_THRIDPAY_START, 0, is the
 * only named value.
 */
package com.elnevan.android.taxi.passenger.entity.event;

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
