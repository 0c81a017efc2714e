/*
 * Operations the waiting screen calls on its presenter: event registration, order setup, resend
 * and cancel.
 */
package com.jm.passenger.core.order.disptach;

import com.jm.passenger.bean.Order;
import com.library.mvp.MvpPresenter;

public interface PreStatusPresenter extends MvpPresenter{
    void init();

    void destory();

    void initOrder(Order order);

    void initOrderID(String order);

    void rsendOrder();

    void cancleOrder();
}
