/* Stand-in for the maker's com.library module (not in the tree): crash handler that logs and passes on to the previous handler. */
package com.library.utils;

import android.content.Context;
import android.util.Log;

public class AppException implements Thread.UncaughtExceptionHandler {
    private static final AppException INSTANCE = new AppException();
    private Thread.UncaughtExceptionHandler previous;

    private AppException() {
    }

    public static AppException getInstance() {
        return INSTANCE;
    }

    /** Installs this handler; context is not needed by the stand-in. */
    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("AppException", "uncaught in thread " + thread.getName(), ex);
        if (previous != null) previous.uncaughtException(thread, ex);
    }
}
