package com.jm.passenger.core.order.history;

import com.library.mvp.MvpInteractor;

/**
 * Asynchronous: implementations deliver the result instead of returning it.
 */
public interface HistoryInteractor extends MvpInteractor {
    /***
     * 获取历史订单信息
     * @param ctm         乘客编号
     * @param type        订单类型 -1全部
     * @param page        当前页
     * @param line        获取行数
     */
    void getOrderHistory(String ctm, int type, int page, int line);
}
