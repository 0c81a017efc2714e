/* Stand-in for the Baidu Map SDK (not available here): makes marker icons from drawable resources. */
package com.baidu.mapapi.map;

import android.content.Context;

import com.baidu.mapapi.SDKInitializer;

public final class BitmapDescriptorFactory {
    /** Decodes the resource with the context given to SDKInitializer (later, by the MapView, if there was none yet). */
    public static BitmapDescriptor fromResource(int resId) {
        Context context = SDKInitializer.getContext();
        return new BitmapDescriptor(resId, context != null ? BitmapDescriptor.decode(context, resId) : null);
    }
}
