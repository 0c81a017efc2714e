package com.jm.passenger.base;

import com.jm.passenger.manger.AppManger;
import com.library.utils.DatabaseManager;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * Robolectric runs this in place of BaseApplication (robolectric.properties): each test starts
 * from a fresh process, as a real start would, so the app's singletons are dropped first.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        clear(AppManger.class, "instance");
        clear(EventBus.class, "defaultInstance");
        clear(DatabaseManager.class, "instance");
        enableClicks();
        super.onCreate();
    }

    /**
     * Butterknife's click listeners take one click, then wait for a task posted to the main looper
     * before they take another; a test that ends before that task runs would leave every later
     * click dropped.
     */
    private static void enableClicks() {
        try {
            Field field = DebouncingOnClickListener.class.getDeclaredField("enabled");
            field.setAccessible(true);
            field.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clear(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
