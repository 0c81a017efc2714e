/*
 * Stores the last known map position as two string preferences through SpUtils and reads it back
 * as a LatLng, falling back to fixed default coordinates when nothing has been stored.
 */
package com.jm.passenger.utils;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.library.utils.SpUtils;

public class AppConfig {

    public static LatLng getLastRemLocation(Context context) {
        String xStr = (String) SpUtils.getParam(context, "location_lng","114.065944");
        String yStr = (String) SpUtils.getParam(context, "location_lat","22.548554");
        // LatLng takes latitude first, so the lat string is passed before the lng string.
        LatLng xy = new LatLng(Double.parseDouble(yStr), Double.parseDouble(xStr));
        return xy;
    }
    public static void remberLastLocation(Context context,LatLng xy)
    {
        SpUtils.setParam(context,"location_lng",xy.longitude+"");
        SpUtils.setParam(context,"location_lat",xy.latitude+"");

    }
}
