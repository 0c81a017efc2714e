/*
 * Declares the data operations behind the payment screen; each returns void, so results cannot
 * come back as return values and must reach the caller some other way.
 */
package com.jm.passenger.core.pay.main;

import com.library.mvp.MvpInteractor;

public interface PayInteractor extends MvpInteractor {
    void getChargetLsh(String money, String payType,int fromType);//充值获取付款流水号

    void getYzfLsh(String type, String order_id, int dcq_enabled,String dcq_id,String dcq_money);//获取付款流水号或获取充值流水号

    void getBestCoupons(String fee, String orderId, int serviceType);

    void crashPay(final String orderID, int fromType);

    void createYzfDcq(String order_id,String dcq_id);

    void qbPay(String orderId, String money, final String pass, String dcq_id);
}
