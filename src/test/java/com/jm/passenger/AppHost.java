package com.jm.passenger;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.passenger.bean.User;
import com.jm.passenger.bean.api.Result;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.manger.api.ApiWorks;
import com.jm.passenger.utils.ModuleUtils;
import com.library.utils.GsonUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric: starts the launcher as the system would, runs the main looper
 * (network answers arrive from background threads), starts each activity the app asks for and
 * destroys each one that finishes.
 */
public class AppHost {
    private static final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    private static Application runningIn;

    /** Starts the app's launcher activity. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Creates, starts and resumes the activity that the intent names, if the manifest declares it (as the system does). */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        if (RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) == null) {
            throw new ActivityNotFoundException("not in the manifest: " + intent.getComponent());
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (runningIn != RuntimeEnvironment.getApplication()) {
                // A new test: the activities of the last one went with its application.
                running.clear();
                runningIn = RuntimeEnvironment.getApplication();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            running.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity the app asked the system to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Runs the main looper, 100 ms of app time per step, until the condition holds; fails after
     * the given wall-clock time.
     */
    public static void runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        destroyFinished();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            destroyFinished();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        destroyFinished();
    }

    /** Destroys the activities that have finished, as the system does. */
    public static void destroyFinished() {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(running)) {
            if (controller.get().isFinishing()) {
                running.remove(controller);
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * Registers the phone with the password on the server stand-in and logs it in, through the
     * app's own calls (ApiWorks, then AppManger.loginSuccess as the login screen does), and waits
     * for the push token and the user's details. Returns the logged-in user.
     */
    public static User signIn(String phone, String password) {
        final List<String> answers = new ArrayList<>();
        ApiWorks.registerByPhone(phone, ModuleUtils.DesEncry(password), answers::add);
        runUntil(() -> answers.size() == 1, 20000);
        User user = new User();
        user.setWorkNo(GsonUtils.getObj(answers.get(0), Result.class).getResult().split(",")[0]);
        user.setPhone(phone);
        AppManger.getInstance().loginSuccess(user);
        runUntil(() -> AppManger.getInstance().token != null && AppManger.getInstance().user.getRMBMoney() != null, 20000);
        return AppManger.getInstance().user;
    }

    /** The first view under root (a window's decor view, say) that shows the text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the app starts an activity, then starts it. */
    public static Activity follow(long timeoutMillis) {
        final Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = nextStarted()) != null, timeoutMillis);
        return start(next[0]);
    }
}
