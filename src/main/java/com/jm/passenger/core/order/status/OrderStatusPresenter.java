/*
 * Presenter contract for the order status screen. It covers methods that move the screen between
 * order states, user actions such as cancelling and paying, getters supplying phone numbers,
 * identifiers and URLs to the view, and handReceiveOrderDetails for incoming order details.
 */
package com.jm.passenger.core.order.status;

import com.jm.passenger.bean.api.ApiOrderDetails;
import com.library.mvp.MvpPresenter;

public interface OrderStatusPresenter extends MvpPresenter {

    void init();

    void initOrder(String orderid);

    void clearStatus();

    void showCommon();

    void driverComing();

    void inCar();

    void orderFinish();

    void pay();

    void closeOrder(String orderNo);

    void destory();

    void getCostSpecar();


    void cancleOrder( int cancleType);

    String getCostDesc();

    void getDriverPostion();

    String getDriverPhone();


    String getXcgjUrl();

    String getSfbzUrl();

    String getOrderID();

    String getDriverID();

    void handReceiveOrderDetails(ApiOrderDetails.MsgEntity event);
}
