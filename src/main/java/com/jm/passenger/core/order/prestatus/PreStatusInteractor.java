package com.jm.passenger.core.order.prestatus;

import com.library.mvp.MvpInteractor;

/**
 * 订单派发中，筛选中，派发完成展示阶段
 */
public interface PreStatusInteractor extends MvpInteractor {

}
