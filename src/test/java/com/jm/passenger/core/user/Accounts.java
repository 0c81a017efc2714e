package com.jm.passenger.core.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jm.passenger.AppHost;
import com.jm.passenger.bean.api.Result;
import com.jm.passenger.core.main.HomeActivity;
import com.jm.passenger.manger.api.ApiWorks;
import com.jm.passenger.utils.ModuleUtils;
import com.library.utils.GsonUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the account tests: Home, opening a screen from a view, typing, toasts. */
public class Accounts {

    /** Starts Home as the splash does. */
    public static HomeActivity home() {
        return (HomeActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /** Clicks the view and starts the activity the app then asks for; [0] its intent, [1] it. */
    public static Object[] open(Activity from, int viewId) {
        click(from, viewId);
        Intent intent = AppHost.nextStarted();
        return new Object[] {intent, AppHost.start(intent)};
    }

    /** Hands the finished activity's result back to the one that started it for a result. */
    public static void returnResult(Activity caller, Object[] opened) {
        Activity callee = (Activity) opened[1];
        shadowOf(caller).receiveResult((Intent) opened[0], shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        AppHost.destroyFinished();
    }

    /** Clicks the view; the looper then runs, so ButterKnife takes the next click too. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the app until it shows the toast. */
    public static void toast(String text) {
        try {
            AppHost.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 20000);
        } catch (AssertionError e) {
            throw new AssertionError("toast " + ShadowToast.getTextOfLatestToast() + ", not " + text);
        }
    }

    /** Registers the phone on the server through the app's own call; returns its WorkNo. */
    public static String register(String phone, String password) {
        final List<String> answers = new ArrayList<>();
        ApiWorks.registerByPhone(phone, ModuleUtils.DesEncry(password), answers::add);
        AppHost.runUntil(() -> answers.size() == 1, 20000);
        return GsonUtils.getObj(answers.get(0), Result.class).getResult().split(",")[0];
    }
}
