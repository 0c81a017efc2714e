/*
 * View contract through which the presenter hands a list of history rows to the screen.
 */
package com.jm.passenger.core.order.history;

import com.jm.passenger.bean.api.ApiHistoryItem;
import com.library.mvp.MvpView;

import java.util.List;

public interface HistoryView extends MvpView {
    void refreshList(List<ApiHistoryItem.DataEntity> list);
}
