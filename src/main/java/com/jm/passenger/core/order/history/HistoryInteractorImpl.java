/*
 * Fetches one page of a passenger's order history through ApiWorks.getOrderHistory_M and posts the
 * rows on the default EventBus as an OrderHistoryEvent, so subscribers get the result instead of a
 * return value.
 */
package com.jm.passenger.core.order.history;

import com.jm.passenger.bean.api.ApiHistoryItem;
import com.jm.passenger.bean.event.OrderHistoryEvent;
import com.jm.passenger.manger.api.ApiWorks;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HistoryInteractorImpl implements HistoryInteractor {
    @Override
    public void getOrderHistory(String ctm, int orderType, int page, int offset) {
        // ApiWorks takes the row count before the page number, so the arguments are passed in a
        // different order than they arrive.
        ApiWorks.getOrderHistory_M(ctm, offset, page, orderType, new ApiWorks.ResponseListener<ApiHistoryItem>() {
            @Override
            public void onResponse(ApiHistoryItem apiHistoryItem) {
                List<ApiHistoryItem.DataEntity> entities = null;
                // A null response, null data or an empty page all post an event holding null
                // instead of an empty list.
                if (apiHistoryItem != null && apiHistoryItem.getData() != null && apiHistoryItem.getData().size() > 0) {
                    entities = apiHistoryItem.getData();
                }
                EventBus.getDefault().post(new OrderHistoryEvent(entities));
            }
        });
    }
}
