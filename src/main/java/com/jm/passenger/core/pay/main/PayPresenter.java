/*
 * Presenter contract for the payment screen: init and destory bracket its event subscription, and
 * initPayInfo is expected to supply payment info before doPay, the money and coupon methods, and
 * the getters, which all read it.
 */
package com.jm.passenger.core.pay.main;

import com.jm.passenger.bean.PayInfo;
import com.jm.passenger.bean.api.ApiCouList;
import com.library.mvp.MvpPresenter;

public interface PayPresenter extends MvpPresenter {
    void init();
    void destory();

    void initPayInfo(PayInfo info);
    void doPay();
    void payTypeChange(int type);
    void doAlipay(int type, String money);
    void doQbPay();
    void doCrashPay();
    void doWxPay(int type, String money);
    void refreshCoupons(ApiCouList.DataListBean couponnBean);
    void refreshRealMoney(String money);

    int getOrderType();
    ApiCouList.DataListBean getBestCoupons();
}
