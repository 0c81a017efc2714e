/*
 * Implements those calls by handing ApiWorks a response listener for each request and returning
 * nothing. When a listener is called, it wraps the result in an event and posts it on the default
 * EventBus. Callers therefore get results by subscribing to AreaCarListEvent, SpeYgCostEvent or
 * NotFinishOrderEvent, not from return values. The class keeps no state between calls.
 */
package com.jm.passenger.core.main;

import com.jm.passenger.bean.ApiCarListArea;
import com.jm.passenger.bean.Order;
import com.jm.passenger.bean.api.ApiCommonResult;
import com.jm.passenger.bean.api.ESpecarCost;
import com.jm.passenger.bean.event.AreaCarListEvent;
import com.jm.passenger.bean.event.NotFinishOrderEvent;
import com.jm.passenger.bean.event.SpeYgCostEvent;
import com.jm.passenger.manger.api.ApiWorks;
import com.library.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class MainInteractorImpl implements MainInteractor {

    @Override
    public void getAreaCarList(int paramType, String jingdu, String weidu) {
        // ApiWorks takes jingdu and weidu before paramType, the reverse of this method's own
        // parameter order.
        ApiWorks.getAreaCarList(jingdu, weidu, paramType, new ApiWorks.ResponseListener<ApiCarListArea>() {
            @Override
            public void onResponse(ApiCarListArea apiData) {
                AreaCarListEvent areaCarListEvent = new AreaCarListEvent(apiData);
                EventBus.getDefault().post(areaCarListEvent);
            }
        });
    }

    @Override
    public void ygCost(int specarType, Order order) {
        // Starts as the current time, which is what gets sent when the order has no book date or
        // the date fails to parse.
        Date bookTime = new Date();
        if (!StringUtils.isEmpty(order.getBookDate())) {
            // Expects a 12-digit string running from a two-digit year to seconds. SimpleDateFormat
            // places a two-digit year within 80 years before to 20 years after now, and the result
            // is re-sent below with a four-digit year.
            SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
            try {
                bookTime = sdf.parse(order.getBookDate());
            } catch (ParseException e) {
                // A parse failure is only logged; bookTime keeps the current time, so the estimate
                // is still requested.
                e.printStackTrace();
            }
        }
        SimpleDateFormat sdft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String bookTimeFormat = sdft.format(bookTime);
        // specarType goes out as its decimal string, for example 2 becomes "2".
        ApiWorks.estimateSpecarCost(order.getStartAddr(), order.getStartLat(), order.getStartLng(),
                order.getEndAddr(), order.getEndLat(), order.getEndLng(),
                specarType + "", bookTimeFormat, "", new ApiWorks.ResponseListener<ESpecarCost>() {
                    @Override
                    public void onResponse(ESpecarCost eSpecarCost) {
                        EventBus.getDefault().post(new SpeYgCostEvent(eSpecarCost));
                    }
                });
    }

    @Override
    public void checkNotFinishOrder(String phone) {
        ApiWorks.checkUserCall(phone, new ApiWorks.ResponseListener<ApiCommonResult>() {
            @Override
            public void onResponse(ApiCommonResult apiCommonResult) {
                // The result is posted as received; deciding whether an unfinished order exists is
                // left to the event's subscriber.
                EventBus.getDefault().post(new NotFinishOrderEvent(apiCommonResult));
            }
        });
    }
}
