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
        // ButterKnife lets one click through until a posted runnable re-enables clicks; a test that ends before
        // the looper ran it would leave every click of the next test ignored.
        set(DebouncingOnClickListener.class, "enabled", true);
        super.onCreate();
    }

    private static void clear(Class<?> type, String name) {
        set(type, name, null);
    }

    private static void set(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
