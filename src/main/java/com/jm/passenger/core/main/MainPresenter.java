/*
 * Declares what the main screen asks of its presenter: editing the current order's addresses,
 * date, phone, tip and order or car type, and reacting to map-centre and location changes. It also
 * covers refreshing nearby cars, estimating cost and calling a car, plus setup through initMain,
 * initView and initGeocoder and teardown through unSub and destory.
 */
package com.jm.passenger.core.main;

import com.baidu.mapapi.model.LatLng;
import com.jm.passenger.bean.AddressInfo;
import com.jm.passenger.bean.Order;
import com.library.mvp.MvpPresenter;

public interface MainPresenter extends MvpPresenter {

    void beforeCallCar();

    void callCar();

    void checkGps();

    void checkNotFinishOrder();

    void dateChange(String date);

    void destory();

    void endAddrChange(AddressInfo endAddr);

    Order getCurrentOrder();

    AddressInfo getEndAddr();

    String getPsPhone();

    AddressInfo getStartAddr();

    void initGeocoder();

    void initMain();

    void initView();

    void mapCenterChange(LatLng target);//地图中心变动

    void orderSpecarTypeChange(int specarType);

    void orderTypeChange(int orderType);

    void phoneChange(String phone);

    void refreshAreaCarList(int carType, LatLng llAddr);

    void refreshLocType(int mapType);

    void showCostDetails();

    void startAddrChange(AddressInfo startAddr);

    void sub();

    void tipChange(String tip);

    void unSub();

    void ygCost();
}
