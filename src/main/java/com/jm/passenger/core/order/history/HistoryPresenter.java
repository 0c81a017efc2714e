/*
 * Presenter contract for order history: setup, teardown and choosing an order type.
 */
package com.jm.passenger.core.order.history;

import com.library.mvp.MvpPresenter;

public interface HistoryPresenter extends MvpPresenter {
    void init();
    void destory();
    void changeType(int type);

}
