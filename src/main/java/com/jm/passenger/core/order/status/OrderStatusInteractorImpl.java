/*
 * Performs the order status screen's network fetches through ApiWorks. Results are handed back by
 * posting an event on the default EventBus rather than returned. Each response listener posts an
 * OrderDetailsEvent, DriverPostionEvent or SpecarCostEvent, so whoever needs the result must be
 * registered on the bus.
 */
package com.jm.passenger.core.order.status;

import com.baidu.mapapi.model.LatLng;
import com.jm.passenger.bean.api.ApiOrderDetails;
import com.jm.passenger.bean.api.CurrentOrderCost;
import com.jm.passenger.bean.api.DriverToCustomer;
import com.jm.passenger.bean.event.DriverPostionEvent;
import com.jm.passenger.bean.event.OrderDetailsEvent;
import com.jm.passenger.bean.event.SpecarCostEvent;
import com.jm.passenger.manger.api.ApiWorks;
import com.library.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class OrderStatusInteractorImpl implements OrderStatusInteractor {

    @Override
    public void getOrderDetails(String orderID) {
        LogUtil.log("debug","获取订单详情-------------1");
        ApiWorks.getOrderDetailByOrderSerNo(orderID, new ApiWorks.ResponseListener<ApiOrderDetails>() {
            @Override
            public void onResponse(ApiOrderDetails apiOrderDetails) {
                LogUtil.log("debug","获取订单详情结果-------------2");
                // A null response, or one with no msg, still produces an OrderDetailsEvent
                // carrying null, so a subscriber is notified in both cases and must handle null.
                if(apiOrderDetails !=null && apiOrderDetails.getMsg()!=null){
                    EventBus.getDefault().post(new OrderDetailsEvent (apiOrderDetails.getMsg()));
                    LogUtil.log("order","获取订单详情结果:"+apiOrderDetails.getMsg().toString());
                }else{
                    EventBus.getDefault().post(new OrderDetailsEvent (null));
                }
            }
        });
    }

    @Override
    public void getDriverPos(String uderid, LatLng latLng) {

        // latLng must be non-null; its coordinates are sent as strings by concatenation, so a
        // latitude of 31.23 is sent as "31.23".
        ApiWorks.getDriverPostion(uderid,
                "",
                "",
                latLng.latitude+"",
                latLng.longitude+"",
                new ApiWorks.ResponseListener<DriverToCustomer>(){

            @Override
            public void onResponse(DriverToCustomer driverToCustomer) {
                // The response is wrapped without a check, so a null body reaches subscribers
                // inside the event.
                EventBus.getDefault().post(new DriverPostionEvent(driverToCustomer));
            }
        });
    }

    @Override
    public void getRuningCost(String orderid) {

        ApiWorks.getOrderCurrCost(orderid, new ApiWorks.ResponseListener<CurrentOrderCost>() {
            @Override
            public void onResponse(CurrentOrderCost currentOrderCost) {
                // As with the driver position, there is no null check: the raw CurrentOrderCost
                // goes straight into SpecarCostEvent.
                EventBus.getDefault().post(new SpecarCostEvent (currentOrderCost));
            }
        });
    }


}
