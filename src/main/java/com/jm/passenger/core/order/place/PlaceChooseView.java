/*
 * Callbacks the presenter uses to update the place-picker screen: filling the search box, saved
 * rows and result list, starting nested picks, and returning the chosen address.
 */
package com.jm.passenger.core.order.place;

import com.jm.passenger.bean.AddressInfo;
import com.library.mvp.MvpView;

import java.util.List;

public interface PlaceChooseView extends MvpView {
    void showUsedView();
    void refreshKey(String key);
    void refreshHome(String home);
    void refreshCompany(String company);
    void refreshOther(String other);
    void refreshAddrList(List<AddressInfo> infos);
    void onFinish(AddressInfo info);
    void chooseHome();
    void chooseCompany();
    void chooseOther();
}
