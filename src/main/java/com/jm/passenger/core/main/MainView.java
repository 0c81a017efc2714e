/*
 * Lists the screen operations the home presenter drives: opening the order, web and login pages,
 * centring the map and drawing car markers, updating address, date, tip, phone and fare labels,
 * and showing tips and waiting dialogs.
 */
package com.jm.passenger.core.main;

import com.baidu.mapapi.model.LatLng;
import com.jm.passenger.bean.ApiCarListArea;
import com.jm.passenger.bean.Order;
import com.jm.passenger.bean.User;
import com.library.mvp.MvpView;

import java.util.List;

public interface MainView extends MvpView {

    void goPrePage(Order order);

    void goWebPage(String title, String link, boolean showProgress);

    void goLoginPage();

    void refreshBdMapCenter(LatLng latLng);

    void selectTaxiType();

    void selectSpeCar();

    void refreshStartMsg(String position);

    void refreshEndMsg(String position);

    void refreshYgCost(String cost);

    void refreshCfDate(String cfDate);

    void refreshTip(String tip);

    void refreshCoPhone(String phone);

    void showGpsTip();

    /**
     * orderIds carries the data string from the unfinished-order check.
     */
    void showNotFinishOrder(String msg, String orderIds);

    void showWaitingTip(String msg, boolean cancelAble);

    void dissWaitingTip();

    void showSpecarPayView(boolean show);

    void showTip(String tip);

    void refreshAfterLogin(User user);

    void clearCarListOnMap();

    /**
     * The presenter passes the order's current car type as type.
     */
    void refreshCarListOnMap(int type, List<ApiCarListArea.CarListEntity> carlist);

    void showOrderView(boolean car);

    void showLoginOutView();

}
