/*
 * Lets the presenter drive the payment screen: switch between top-up and order layouts, show
 * amounts, tips and the result page, and read back through getRealMoney the amount to pay, which
 * the presenter parses as a number.
 */
package com.jm.passenger.core.pay.main;

import android.app.Activity;

import com.jm.passenger.bean.api.ApiCouList;
import com.library.mvp.MvpView;

public interface PayView extends MvpView {
    void showWaitting(String text);
    void dissWaitting();
    void showTip(String tip);

    void showPayView();
    void showPayTaxiView();
    void showPaySpecarView();
    void showChargeView();
    void showResultPage(String orderSerno,String money,boolean result);
    void refreshUserMoney(String money);
    void refreshTipMoney(String money);
    void refreshChargeMoney(String money);

    void refreshPayTypeView();
    void refreshOrderMoney(String money);

    void refreshBestCouponsView(ApiCouList.DataListBean bestCoupons);
    void refreshSjZfMoney(String money);

    String getRealMoney();
    Activity getActivity();

    void crashPaySucess();
}
