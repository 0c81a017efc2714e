/*
 * Each test drives the app through AppHost and the Accounts helpers against a backend started
 * before the test and stopped after it, and checks the session on every layer that holds it. Those
 * layers are the AppManger singleton's user, token and gtCID fields, the "userid" and "user_phone"
 * preferences, the ACache entry keyed by work number plus "_token", and the Home drawer's texts.
 * driver() sends a GET to a backend path so the backend pushes a frame to the signed-in user.
 * Assertions follow a wait: runUntil, follow or an idled main looper, so posted work has run
 * first.
 */
package com.jm.passenger.manger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.jm.passenger.AppHost;
import com.jm.passenger.R;
import com.jm.passenger.bean.User;
import com.jm.passenger.core.main.HomeActivity;
import com.library.cache.ACache;
import com.library.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import backend.Main;

import static com.jm.passenger.core.user.Accounts.click;
import static com.jm.passenger.core.user.Accounts.home;
import static com.jm.passenger.core.user.Accounts.open;
import static com.jm.passenger.core.user.Accounts.register;
import static com.jm.passenger.core.user.Accounts.text;
import static com.jm.passenger.core.user.Accounts.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The session: remembered login, log out, forced log-out, and the push token rules. */
@RunWith(RobolectricTestRunner.class)
public class AppMangerTest {
    /**
     * Used for every sign-in and in driver queries, which address a pushed frame to this user.
     */
    private static final String PHONE = "13800138000";
    private final Context app = RuntimeEnvironment.getApplication();
    private Main server;

    @Before
    public void startServer() throws Exception {
        // Each test gets its own server, started here and stopped in stopServer.
        server = Main.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void driver(String action) throws IOException {
        // The path is appended to the server's base URL; reading the whole reply means the backend
        // has handled the request before the test goes on, and an IOException fails the test.
        try (InputStream in = new URL(server.url() + action).openStream()) {
            in.readAllBytes();
        }
    }

    private static String cachedToken(Context context, String workNo) {
        // Null when no token is cached for this work number.
        return ACache.get(context).getAsString(workNo + "_token");
    }

    @Test
    public void laterStartRestoresTheRememberedSession() throws IOException {
        AppHost.launch();
        // The first launch is followed through, up to 20000 ms, before signing in, so the launch
        // below is a later start.
        AppHost.follow(20000);
        User first = AppHost.signIn(PHONE, "secret1");
        // Kept to prove the restored session reuses the cached token rather than fetching another.
        String token = AppManger.getInstance().token;
        // A later start is a new process: nothing of the session is held in memory.
        AppManger.getInstance().user = null;
        AppManger.getInstance().token = null;
        AppManger.getInstance().gtCID = null;

        AppHost.launch();
        Activity home = AppHost.follow(20000);
        assertTrue(home instanceof HomeActivity);
        // Waiting for both the money and the push client id shows the restored session has
        // reloaded the user and rebound push, not just the work number.
        AppHost.runUntil(() -> AppManger.getInstance().user.getRMBMoney() != null && AppManger.getInstance().gtCID != null, 20000);
        assertEquals(first.getWorkNo(), AppManger.getInstance().user.getWorkNo());
        assertEquals(token, AppManger.getInstance().token);
        assertEquals(PHONE, text(home, R.id.indexmenu_user_name));

        // The push client id is bound to the session: a frame for the user reaches Home.
        driver("driver/otherlogin?phone=" + PHONE + "&type=02&desc=" + "%E8%AF%B7%E6%B3%A8%E6%84%8F");
        toast("请注意");
        assertTrue(AppManger.getInstance().isLogin());
    }

    @Test
    public void logOutFromTheDrawerClearsTheSavedSession() {
        User user = AppHost.signIn(PHONE, "secret1");
        assertNotNull(cachedToken(app, user.getWorkNo()));
        HomeActivity home = home();
        // The drawer is opened from the title bar before its log-in/out entry can be tapped.
        click(home, R.id.title_left);
        click(home, R.id.indexmenu_loginorout_con);
        // The log-out entry only opens a confirmation; nothing is cleared until "确定" is tapped.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(AppHost.withText(confirm.getWindow().getDecorView(), home.getString(R.string.querendengchu)));
        AppHost.withText(confirm.getWindow().getDecorView(), "确定").performClick();
        // Runs the work posted by the confirm button before the checks.
        ShadowLooper.idleMainLooper();

        assertFalse(AppManger.getInstance().isLogin());
        assertNull(AppManger.getInstance().token);
        // Preferences are reset to "" rather than removed, so the default passed here cannot mask
        // a leftover value.
        assertEquals("", SpUtils.getParam(app, "userid", ""));
        assertEquals("", SpUtils.getParam(app, "user_phone", ""));
        assertNull(cachedToken(app, user.getWorkNo()));
        assertEquals(home.getString(R.string.qingxiandenglu), text(home, R.id.indexmenu_user_name));
        assertEquals(home.getString(R.string.login), text(home, R.id.indexmenu_loginorout));
        // The right-hand title text shows again once logged out.
        assertEquals(View.VISIBLE, home.findViewById(R.id.title_right_tv).getVisibility());
    }

    // Logged out while a new push token is on its way; its late answer is dropped.
    @Test
    public void aTokenAnsweredAfterLogOutLeavesTheSessionEnded() {
        AppHost.signIn(PHONE, "secret1");
        // getToken(true) starts a token request, and loginOut runs before its answer can arrive.
        AppManger.getInstance().getToken(true);
        AppManger.getInstance().loginOut();
        long answered = System.currentTimeMillis() + 2000;
        // Two seconds of wall-clock time pass while runUntil keeps the app running, long enough
        // for the late answer to be handled.
        AppHost.runUntil(() -> System.currentTimeMillis() > answered, 20000);
        assertFalse(AppManger.getInstance().isLogin());
        assertNull(AppManger.getInstance().token);
    }

    @Test
    public void otherLoginFrameLogsOutAndReturnsHome() throws IOException {
        AppHost.signIn(PHONE, "secret1");
        HomeActivity home = home();
        // Home opens the user screen first, so the return to Home after the forced log-out appears
        // as a newly started activity.
        open(home, R.id.indexmenu_user);
        driver("driver/otherlogin?phone=" + PHONE);
        toast("您的账号已在其他设备登录");
        assertFalse(AppManger.getInstance().isLogin());
        assertEquals(home.getString(R.string.qingxiandenglu), text(home, R.id.indexmenu_user_name));
        assertEquals(HomeActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    /** A cached token is used first; when the push server answers 11 for it, a new one is fetched and cached. */
    @Test
    public void aTokenThePushServerRefusesIsReplaced() {
        String workNo = register(PHONE, "secret1");
        // A lifetime of 432000 seconds (five days) keeps the stale token valid in the cache when
        // loginSuccess reads it.
        ACache.get(app).put(workNo + "_token", "stale", 432000);
        home();
        // The user is built by hand and loginSuccess called directly, so the token comes from the
        // cache and not from a sign-in.
        User user = new User();
        user.setWorkNo(workNo);
        user.setPhone(PHONE);
        AppManger.getInstance().loginSuccess(user);
        // The cached token is taken synchronously at login; the replacement only arrives later.
        assertEquals("stale", AppManger.getInstance().token);

        AppHost.runUntil(() -> !"stale".equals(AppManger.getInstance().token), 20000);
        assertNotEquals("stale", cachedToken(app, workNo));
        // The replacement is held in memory and in the cache alike.
        assertEquals(AppManger.getInstance().token, cachedToken(app, workNo));
    }

    /** A remembered user the push server does not know (GetToken refused) is logged out. */
    @Test
    public void aRefusedTokenEndsTheRememberedSession() {
        // Preferences as a remembered session would leave them, for a user id the backend has
        // never registered.
        SpUtils.setParam(app, "lauchcount", 1);
        SpUtils.setParam(app, "userid", "100999");
        SpUtils.setParam(app, "user_phone", "13900139000");
        AppHost.launch();
        toast("登录异常，请重新登录");
        assertFalse(AppManger.getInstance().isLogin());
        assertEquals("", SpUtils.getParam(app, "userid", ""));
        // After the toast the app still goes on to Home, showing the logged-out drawer.
        Activity home = AppHost.follow(20000);
        assertEquals(home.getString(R.string.qingxiandenglu), text(home, R.id.indexmenu_user_name));
    }
}
