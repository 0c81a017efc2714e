/*
 * Declares the order status screen's three fetches: order details, driver position relative to a
 * point, and running order cost.
 */
package com.jm.passenger.core.order.status;

import com.baidu.mapapi.model.LatLng;
import com.library.mvp.MvpInteractor;

public interface OrderStatusInteractor extends MvpInteractor{

    void getOrderDetails(String httpParamsMap);

    void getDriverPos(String uderid,LatLng latLng);

    void getRuningCost(String orderid);

}
