/*
 * Screen operations that the order-status presenter calls to show loading, map state, each order
 * stage, rating, payment and cost details. The presenter switches stages by calling
 * clearStatusView before the show method for the next stage.
 */
package com.jm.passenger.core.order.status;

import com.baidu.mapapi.model.LatLng;
import com.jm.passenger.bean.PayInfo;
import com.jm.passenger.bean.api.ApiOrderDetails;
import com.jm.passenger.bean.api.CurrentOrderCost;
import com.library.mvp.MvpView;

public interface OrderStatusView extends MvpView{

    void showTip(String error);


    void showWaittingView(String des);

    void dissWaittingView();

    /**
     * OrderStatusPresenterImpl passes true only when the driver cancelled.
     */
    void showTsView(boolean isDriverCancle);

    void refreshMapCenter(LatLng latLng);

    void refreshLocMark(LatLng latLng);

    void showCommon(ApiOrderDetails.MsgEntity orderDetails);

    void refreshTaxiView();

    void refreshSpecarView();

    void showOrderNotStart();

    void refreshPjView(boolean show);

    /**
     * Receives the parsed service level, with 0 when it is empty.
     */
    void showPjContent(int starLevel,String content);

    /**
     * Called with true and the paid label, or false and the unpaid label.
     */
    void refershPayView(boolean show,String des);

    /**
     * Special-car orders pass true with the order amount; other types pass false and an empty
     * string.
     */
    void refreshOrderCost(boolean show, String cost);

    void refreshSpecarCostView(boolean show);

    void refreshRunDetails(CurrentOrderCost.DataListEntity details);

    void showCloseView(String des);

    void showFinishView(ApiOrderDetails.MsgEntity orderDetails);

    void showInCar(ApiOrderDetails.MsgEntity orderDetails);

    void clearStatusView();

    void showDriverComing();

    void startGetDriverPostion();

    /**
     * The time is the driver result's timelongs string, passed on unchanged.
     */
    void refershDriverPostion(LatLng latLng,String time);

    void showInCarSpecar();

    void showInCarTaxi();

    void showCostDetailsView(String desc);

    void goPayPage(PayInfo payInfo);

    void startGetCost();
}
