/*
 * Actions the place-picker screen calls on its presenter: setting up and releasing map searches,
 * loading history or suggestions, and reading, saving and picking the home, company and other
 * addresses.
 */
package com.jm.passenger.core.order.place;

import com.baidu.mapapi.model.LatLng;
import com.jm.passenger.bean.AddressInfo;
import com.library.mvp.MvpPresenter;

public interface PlaceChoosePresenter extends MvpPresenter{
    void init();
    void destory();
    void initAddr(AddressInfo info);
    void initUsedShow(boolean isShow);
    void initGecoder();
    void initSugest();
    void reverseGeoCode(LatLng latLng);
    void getHistory();
    void sugest(String key);
    void refreshUsed();
    void refreshAddrSave(int type,AddressInfo info);
    void selectedAddr(int type,AddressInfo info);
}
