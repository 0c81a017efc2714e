/*
 * Callbacks the presenter uses to switch panels, update counts, animate, show tips and close the
 * waiting screen.
 */
package com.jm.passenger.core.order.disptach;

import com.library.mvp.MvpView;

public interface PreStatusView extends MvpView {
    void showOrderDispatchView();

    void showOrderFilterView(int count);

    void refreshNotifCar(int count);

    void refreshAcceptCar(int count);

    void showWaitting(String desc);

    void dissWaitting();

    void finshAty();

    void startScan();

    void stopScan();

    void showTip(String desc);

    void jdFinish(String orderID);
}
