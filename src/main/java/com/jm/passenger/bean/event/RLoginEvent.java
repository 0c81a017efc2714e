/*
 * Event whose message is stored but has no getter, so only the event's type can be acted on.
 */
package com.jm.passenger.bean.event;

/**
 * 登录失效，需重新登录
 */
public class RLoginEvent {
    String msg;

    public RLoginEvent(String msg) {
        this.msg = msg;
    }
}
