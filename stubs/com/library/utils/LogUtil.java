/* Stand-in for the maker's com.library module (not in the tree): logging over android.util.Log. */
package com.library.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "passenger";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log_d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log_d(Class<?> cls, String msg) {
        log_d(cls.getSimpleName(), msg);
    }
}
