/*
 * Event with one flag telling whether the coupon order was created.
 */
package com.jm.passenger.bean.event;

/**
 * 优惠券订单生成结果
 */
public class YzfDcqEvent {
    boolean result;

    public YzfDcqEvent(boolean result) {
        this.result = result;
    }

    public boolean isResult() {
        return result;
    }
}
