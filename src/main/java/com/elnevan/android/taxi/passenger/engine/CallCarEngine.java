/*
 * Network work for hailing a car: fetching cars near a point and estimating a special-car fare.
 * Each public request method hands callbacks to PlatformApi, and the parse methods turn the JSON
 * reply into entities and post them on the default EventBus. Results reach subscribers by event
 * class: a List of AreaDriverInfo, or an ESpecarCost. A failed request, an empty reply or an
 * unparsable reply posts nothing, so subscribers simply receive no event.
 */
package com.elnevan.android.taxi.passenger.engine;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elnevan.android.taxi.passenger.BaseApplication;
import com.elnevan.android.taxi.passenger.engine.api.remote.PlatformApi;
import com.elnevan.android.taxi.passenger.entity.AddressInfo;
import com.elnevan.android.taxi.passenger.entity.Order;
import com.elnevan.android.taxi.passenger.entity.api.AreaDriverInfo;
import com.elnevan.android.taxi.passenger.entity.api.ESpecarCost;
import com.wdl.utils.data.GsonUtils;
import com.wdl.utils.data.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class CallCarEngine extends BaseEngine{

    public void getAreaCarList(Order order, AddressInfo addressInfo){
        String lat = addressInfo.getLati();
        String lon = addressInfo.getLongi();
        int type = order.getOrderCarType();


        // If either coordinate is empty the method returns without sending a request, and no event
        // follows.
        if(StringUtils.isEmpty(lat) || StringUtils.isEmpty(lon)){
            return;
        }
        PlatformApi.getAreaCarList(lat, lon, type, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                parseAreaList(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors pass null, and parseAreaList posts nothing for null.
                parseAreaList(null);
            }
        });
    }

    private void parseAreaList(String result) {
        // Expects a top-level "CarList" array. A missing key or malformed JSON throws inside the
        // try, is only printed, and no list is posted. The list is posted as a plain List, so
        // subscribers match it by that collection class, not by a dedicated event type.
        if(!StringUtils.isEmpty(result)){

            try {
                JSONObject resJson = new JSONObject(result);
                JSONArray list = resJson.getJSONArray("CarList");
                List<AreaDriverInfo> currentAreaDriverList = GsonUtils.fromJsonArray(list.toString(),AreaDriverInfo.class);
                EventBus.getDefault().post(currentAreaDriverList);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    public boolean checkSendOrder(){
        return true;
    }

    /**
     * 预估专车费用
     */
    public void ygSpecarCost(String carType,Order order){
        // Defaults to the current time. A non-empty book date in "yyMMddHHmmss" form replaces it;
        // if parsing fails, the exception is printed and the current time is kept. Either way the
        // time is then re-formatted as "yyyy-MM-dd HH:mm:ss" for the request.
        Date sdatetime = new Date();
        if(!StringUtils.isEmpty(order.getBookDate())){
            SimpleDateFormat formatterNet = new SimpleDateFormat("yyMMddHHmmss" );
            try {
                sdatetime = formatterNet.parse(order.getBookDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" );
        String datetime = formatter.format(sdatetime);

        // When no user is logged in, an empty work number is sent instead.
        PlatformApi.estimateSpecarCost( order.getStartAddr(),
                                        order.getStartLat(),
                                        order.getStartLng(),
                                        order.getEndAddr(),
                                        order.getEndLat(),
                                        order.getEndLng(),
                                        carType,
                                        datetime,
                                        BaseApplication.getInstance().user==null ?"":BaseApplication.getInstance().user.getWorkNo(),
                                        new Response.Listener() {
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

    /**
     * Posts the ESpecarCost only when Gson yields a non-null object, so an error or empty reply
     * produces no event.
     */
    private void parseCostJson(String result) {
        if(!StringUtils.isEmpty(result)){
            ESpecarCost modelCost = GsonUtils.getObj(result,ESpecarCost.class);
            if(modelCost!=null){
                EventBus.getDefault().post(modelCost);
            }
        }
    }

    /**
     * Gives the current time in the same "yyyy-MM-dd HH:mm:ss" form that ygSpecarCost sends.
     */
    public String formatBookDate(){
        Date sdatetime = new Date();
        SimpleDateFormat formatterNet = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" );
        return  formatterNet.format(sdatetime);
    }
}
