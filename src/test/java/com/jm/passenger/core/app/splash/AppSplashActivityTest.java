/*
 * Drives the splash screen under Robolectric against a backend.Main server that is started before
 * each test and stopped after it. The tests cover four paths. A first launch reaches the guide,
 * and the guide's last page opens Home. A later launch waits at least three seconds before Home.
 * An update offered by the server raises a dialog, whose cancel goes on for a plain offer and does
 * nothing for a forced one. Screens are reached through AppHost launch and follow, and dialogs
 * through ShadowDialog.
 */
package com.jm.passenger.core.app.splash;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;

import com.jm.passenger.AppHost;
import com.jm.passenger.R;
import com.jm.passenger.core.app.guide.AppGuideActivity;
import com.jm.passenger.core.main.HomeActivity;
import com.jm.passenger.manger.AppManger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppSplashActivityTest {
    private Main server;

    @Before
    public void startServer() throws Exception {
        server = Main.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void firstLaunchShowsTheGuideWhoseStartOpensHome() {
        // A fresh process has not been launched yet, and the same flag is true once the guide is
        // reached, so the first launch is what sets it.
        assertFalse(AppManger.getInstance().isLauched());
        AppHost.launch();
        Activity guide = AppHost.follow(20000);
        assertTrue(guide instanceof AppGuideActivity);
        assertTrue(AppManger.getInstance().isLauched());

        ((ViewPager) guide.findViewById(R.id.guide_vp_show)).setCurrentItem(2);
        // Runs what the page change posted before the start button on page index 2 is clicked.
        ShadowLooper.idleMainLooper();
        guide.findViewById(R.id.guide_last_bt_start).performClick();
        // The start is only recorded, not performed, so only the requested class name is checked.
        assertEquals(HomeActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterLaunchOpensHomeAfterThreeSeconds() {
        // This first launch goes through the guide and only makes the next launch a later one.
        AppHost.launch();
        AppHost.follow(20000);

        // The splash measures its 3 s with System.currentTimeMillis().
        long started = System.currentTimeMillis();
        Activity splash = AppHost.launch();
        assertTrue(AppHost.follow(20000) instanceof HomeActivity);
        assertTrue(System.currentTimeMillis() - started >= 3000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offeredUpdateAsksAndItsCancelGoesOn() {
        server.offerUpdate("1.1", false, "新版本说明");
        Activity splash = AppHost.launch();
        Dialog dialog = updateDialog();
        assertNotNull(AppHost.withText(dialog.getWindow().getDecorView(), splash.getString(R.string.upapp)));
        assertNotNull(AppHost.withText(dialog.getWindow().getDecorView(), "新版本说明"));

        AppHost.withText(dialog.getWindow().getDecorView(), splash.getString(R.string.cancle_update)).performClick();
        // Cancelling goes on as if no update were offered: to the guide, since this process has
        // not been launched before.
        assertTrue(AppHost.follow(20000) instanceof AppGuideActivity);
    }

    @Test
    public void forcedUpdateCannotBeCancelled() {
        server.offerUpdate("1.1", true, "必须更新");
        Activity splash = AppHost.launch();
        Dialog dialog = updateDialog();
        assertNotNull(AppHost.withText(dialog.getWindow().getDecorView(), splash.getString(R.string.upapp_force)));

        AppHost.withText(dialog.getWindow().getDecorView(), splash.getString(R.string.cancle_update)).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        // Besides the dialog staying up, nothing may be started after the idle.
        assertNull(AppHost.nextStarted());
    }

    /**
     * The dialog appears only after the server's answer arrives, so the looper runs until it
     * shows; the latest dialog is checked for isShowing as well as for null.
     */
    private static Dialog updateDialog() {
        AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
        return ShadowDialog.getLatestDialog();
    }
}
