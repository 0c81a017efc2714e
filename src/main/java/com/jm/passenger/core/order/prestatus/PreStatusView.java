/*
 * Callbacks PreStatusPresenterImpl uses to drive the waiting screen. It switches between the
 * dispatch, filter and finished panels and updates driver counts. It also controls the radar,
 * cancel area, back button, waiting dialog and tips, and closes the screen or hands off once a
 * driver accepts.
 */
package com.jm.passenger.core.order.prestatus;

import com.library.mvp.MvpView;

/**
 * 订单派发中，筛选中，派发完成展示阶段
 */
public interface PreStatusView extends MvpView {
    /**
     * 派遣中阶段
     */
    public void showOrderDispatchView();

    /**
     * 筛选中阶段
     */
    public void showOrderFilterView(int accepDriverNum);

    /**
     * 派发完成展示阶段
     */
    public void showOrderPdFinish();

    /**
     * 刷新通知了多少台拉司机
     * @param count
     */
    public void refreshNotifCar(int count);

    /**
     * 刷新多少台司机已接受
     * @param count
     */
    public void refreshAcceptCar(int count);

    /**
     * 展示或隐藏取消订单区域
     * @param isShow
     */
    public void showCancleView(boolean isShow);

    public void showWaitting(String desc);

    public void dissWaitting();

    public void finshAty();

    public void startScan();

    public void stopScan();

    public void refreshBack(boolean isShow);

    public void showTip(String desc);

    /**
     * Called with the matched order serial once a driver accepts.
     */
    public void jdFinish(String orderID);
}
