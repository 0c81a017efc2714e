/* Stand-in for the Baidu Map SDK (not available here): keeps the application context that the other stand-in classes need. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** The application context given to initialize(), or null before it (used by BitmapDescriptorFactory). */
    public static Context getContext() {
        return context;
    }
}
