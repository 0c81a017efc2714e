/*
 * Declares the back-end calls behind the main screen: unfinished-order check, nearby car list and
 * cost estimate.
 */
package com.jm.passenger.core.main;

import com.jm.passenger.bean.Order;
import com.library.mvp.MvpInteractor;

public interface MainInteractor extends MvpInteractor {

    void checkNotFinishOrder(String phone);

    void getAreaCarList(int paramType, String jingdu, String weidu);

    void ygCost(int specarType,Order order);
}
