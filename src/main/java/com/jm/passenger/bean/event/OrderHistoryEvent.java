/*
 * Event carrying a list of ApiHistoryItem.DataEntity. The list reference is stored and returned as
 * is, so changes made through getData are seen by every holder.
 */
package com.jm.passenger.bean.event;

import com.jm.passenger.bean.api.ApiHistoryItem;

import java.util.List;

public class OrderHistoryEvent {
    List<ApiHistoryItem.DataEntity> data;

    public OrderHistoryEvent(List<ApiHistoryItem.DataEntity> data) {
        this.data = data;
    }

    public List<ApiHistoryItem.DataEntity> getData() {
        return data;
    }

    public void setData(List<ApiHistoryItem.DataEntity> data) {
        this.data = data;
    }
}
