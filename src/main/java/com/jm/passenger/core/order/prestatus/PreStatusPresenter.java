/*
 * Actions the waiting screen sends to its presenter: joining and leaving the event bus, order
 * setup, tip change, resend and cancel.
 */
package com.jm.passenger.core.order.prestatus;

import com.jm.passenger.bean.Order;
import com.library.mvp.MvpPresenter;

public interface PreStatusPresenter extends MvpPresenter {
    public void init();

    public void destory();

    public void initOrder(Order order);

    public void initOrderID(String orderID);

    public void refreshTip(String tip);

    public void rsendOrder();

    public void cancleOrder();
}
