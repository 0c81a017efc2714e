/*
 * Supports placing a car order by fetching nearby cars for a location and estimating the fare.
 * Each request goes through PlatformApi, and its parsed result is posted on the default EventBus:
 * a list of AreaDriverInfo for nearby cars and an ESpecarCost for fares. Failed or unparsable
 * replies post nothing, so subscribers cannot rely on an event for every request.
 */
package com.jm.passenger.engine;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jm.passenger.BaseApplication;
import com.jm.passenger.engine.api.remote.PlatformApi;
import com.jm.passenger.entity.AddressInfo;
import com.jm.passenger.entity.Order;
import com.jm.passenger.entity.api.AreaDriverInfo;
import com.jm.passenger.entity.api.ESpecarCost;
import com.wdl.utils.data.GsonUtils;
import com.wdl.utils.data.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专车下单
 */
public class CallCarEngine extends BaseEngine {

    /**
     * 根据地址获取该地址附近的车辆列表
     */
    public void getAreaCarList(Order order, AddressInfo currentLocationAddress) {
        String lati = currentLocationAddress.getLati();
        String longin = currentLocationAddress.getLongi();
        int carType = order.getOrderCarType();
        // Returns without a request when either coordinate is empty, so nothing is posted.
        if (StringUtils.isEmpty(lati) || StringUtils.isEmpty(longin)) {
            return;
        }
        PlatformApi.getAreaCarList(lati, longin, carType, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                parseAreaList(response.toString());

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                parseAreaList(null);
            }
        });

    }

    private void parseAreaList(String json) {
        List<AreaDriverInfo> currentAreaDriverList = null;
        if (!StringUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Expects the car array under the "CarList" key. A missing key throws and is
                // caught below, so no event is posted.
                JSONArray jsonArray = jsonObject.getJSONArray("CarList");
                currentAreaDriverList = GsonUtils.fromJsonArray(jsonArray.toString(), AreaDriverInfo.class);
                // EventBus delivers this by the list's runtime class, since the element type is
                // erased.
                EventBus.getDefault().post(currentAreaDriverList);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检查条件是否能发单
     */
    public boolean checkSendOrder() {

        return true;
    }


    /**
     * 获取 一键用车 费用
     */
    public void ygSpecarCost(String carType, Order order) {
        Date date = new Date();
        // A book date in yyMMddHHmmss form is re-emitted as yyyy-MM-dd HH:mm:ss. An empty or
        // unparsable value leaves date at the current time.
        if (!StringUtils.isEmpty(order.getBookDate())) {

            SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
            try {
                    date = sdf.parse(order.getBookDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        SimpleDateFormat spf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeStr = spf.format(date);
        PlatformApi.estimateSpecarCost(order.getStartAddr(), order.getStartLat(), order.getStartLng(), order.getEndAddr(), order.getEndLat(), order.getEndLng(),
                carType, timeStr,
                BaseApplication.getInstance().user == null ? "" : BaseApplication.getInstance().user.getWorkNo(), new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        parseCostJson(response.toString());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        parseCostJson(null);
                    }
                });

    }

    private void parseCostJson(String json) {
        // Both an empty reply and a network failure end here without posting.
        if (StringUtils.isEmpty(json)) {
            return;
        } else {
            ESpecarCost cost = GsonUtils.getObj(json, ESpecarCost.class);
            if (cost != null) {
                EventBus.getDefault().post(cost);
            } else {
                return;
            }
        }

    }


    /**
     * The current time, in the same format used for the fare request's time string.
     */
    public String formatBookDate() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);

    }
}
