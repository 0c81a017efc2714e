package com.jm.passenger.base;

import com.jm.passenger.manger.AppManger;
import com.library.utils.DatabaseManager;

import org.greenrobot.eventbus.EventBus;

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
        super.onCreate();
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
