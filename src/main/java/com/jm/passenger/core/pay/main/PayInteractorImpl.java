/*
 * Wraps each payment-related server call from ApiWorks and turns its asynchronous reply into an
 * EventBus event, so callers get no return value and must subscribe to the matching event type.
 * Each callback posts one event per response, carrying either the useful payload or a null or
 * false marker, and the presenter's @Subscribe handlers pick these up. The class keeps no state of
 * its own and reads location from AppManger's shared current location.
 */
package com.jm.passenger.core.pay.main;

import com.baidu.mapapi.model.LatLng;
import com.jm.passenger.bean.api.ApiBestCoupn;
import com.jm.passenger.bean.api.ApiCommonResult;
import com.jm.passenger.bean.api.Result;
import com.jm.passenger.bean.event.BestCouponsEvent;
import com.jm.passenger.bean.event.ChargeLshEvent;
import com.jm.passenger.bean.event.CrashPayEvent;
import com.jm.passenger.bean.event.PayLshEvent;
import com.jm.passenger.bean.event.QbPayEvent;
import com.jm.passenger.bean.event.YzfDcqEvent;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.manger.api.ApiWorks;
import com.jm.passenger.utils.ModuleUtils;
import com.library.utils.LogUtil;
import com.library.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class PayInteractorImpl implements PayInteractor {
    @Override
    public void getBestCoupons(String userID, String price, int orderType) {
        LatLng latLng=null;
        if(AppManger.getInstance().currentLocation!=null){
            latLng=new LatLng(AppManger.getInstance().currentLocation.getLatitude(),AppManger.getInstance().currentLocation.getLongitude());
        }
        // Falls back to fixed coordinates when no current location is known, sends price "0" when
        // it is empty, and sends orderType as its decimal string.
        ApiWorks.getCouponBest(userID,latLng==null?"22.548554":latLng.latitude+"",latLng==null?"114.065944":latLng.longitude+"", StringUtils.isEmpty(price)?"0":price,orderType+"", new ApiWorks.ResponseListener<ApiBestCoupn>() {
            @Override
            public void onResponse(ApiBestCoupn object) {
                // Only the first entry of the returned list is used; a null response or an empty
                // list posts an event with a null coupon, which the presenter ignores.
                if(object!=null&&object.getDataList()!=null&&object.getDataList().size()>0){
                    EventBus.getDefault().post(new BestCouponsEvent(object.getDataList().get(0)));
                }else{
                    EventBus.getDefault().post(new BestCouponsEvent(null));
                }
            }
        });
    }

    @Override
    public void createYzfDcq(String couponsID, String orderID) {
        ApiWorks.createCouponOrder(couponsID,orderID, new ApiWorks.ResponseListener<Result>() {
            @Override
            public void onResponse(Result result) {
                // Success is recognized only by this exact result code; any other code or a null
                // response posts false.
                if(result!=null&&"PK0013".equals(result.getResult())){
                    EventBus.getDefault().post(new YzfDcqEvent(true));
                }else{
                    EventBus.getDefault().post(new YzfDcqEvent(false));
                }
            }
        });
    }

    @Override
    public void getYzfLsh(String orderID, String money, int payType, String couponsID,String couponsMoney) {
        // The amount goes through ModuleUtils.DesEncry before sending, while the coupon amount is
        // sent as given; the event carries the returned data as the serial number, or null when
        // code is not 1.
        ApiWorks.getPaySerNo_M(orderID, ModuleUtils.DesEncry(money), payType + "",couponsID,couponsMoney, new ApiWorks.ResponseListener<ApiCommonResult>() {
            @Override
            public void onResponse(ApiCommonResult result) {
                if(result!=null&&result.getCode()==1){
                    EventBus.getDefault().post(new PayLshEvent(result.getData()));
                }else{
                    EventBus.getDefault().post(new PayLshEvent(null));
                }
            }
        });
    }

    @Override
    public void qbPay(String orderID, String money, String couponsID, String couponsMoney) {
        LogUtil.log("pay_main","钱包支付的支付信息："+orderID+"__"+money+"___"+couponsID+"___"+couponsMoney);
        // Only code 1 counts as success; a null response or any other code posts false.
        ApiWorks.doQbPay_M(orderID, ModuleUtils.DesEncry(money), couponsID, couponsMoney, new ApiWorks.ResponseListener<ApiCommonResult>() {
            @Override
            public void onResponse(ApiCommonResult result) {
                if(result!=null&&result.getCode()==1){
                    EventBus.getDefault().post(new QbPayEvent(true));
                }else{
                    EventBus.getDefault().post(new QbPayEvent(false));
                }
            }
        });
    }

    @Override
    public void crashPay(String orderID, int type) {
        // The type argument is forwarded unchanged, and only the exact code checked below counts
        // as success.
        ApiWorks.upOrderStatus(orderID,type,new ApiWorks.ResponseListener<Result>() {
            @Override
            public void onResponse(Result result) {
                if(result!=null&&"SM0013".equals(result.getResult())){
                    EventBus.getDefault().post(new CrashPayEvent(true));
                }else{
                    EventBus.getDefault().post(new CrashPayEvent(false));
                }
            }
        });
    }

    @Override
    public void getChargetLsh(String userID, String money,int payType) {
        String moneyDen= ModuleUtils.DesEncry(money);
        LogUtil.log("pay","获取充值流水号:"+money+"-->"+moneyDen+",userID="+userID+",paytype="+payType);
        ApiWorks.getChargeSerNo(userID,moneyDen,payType+"",new ApiWorks.ResponseListener<Result>() {
            @Override
            public void onResponse(Result result) {
                // Here the result string itself is the serial number; any result containing "PK"
                // is treated as an error code and yields a null serial.
                if(result==null||result.getResult().indexOf("PK")>-1){
                    EventBus.getDefault().post(new ChargeLshEvent(null));
                }else{
                    EventBus.getDefault().post(new ChargeLshEvent(result.getResult()));
                }
            }
        });
    }
}
