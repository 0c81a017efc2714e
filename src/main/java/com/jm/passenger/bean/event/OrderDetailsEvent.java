/*
 * Event carrying one ApiOrderDetails.MsgEntity named info, set at construction and replaceable;
 * the field is package-private.
 */
package com.jm.passenger.bean.event;

import com.jm.passenger.bean.api.ApiOrderDetails;

public class OrderDetailsEvent {
    ApiOrderDetails.MsgEntity info;

    public OrderDetailsEvent(ApiOrderDetails.MsgEntity info) {
        this.info = info;
    }

    public ApiOrderDetails.MsgEntity getInfo() {
        return info;
    }

    public void setInfo(ApiOrderDetails.MsgEntity info) {
        this.info = info;
    }
}
