/*
 * Tests the update path of the splash. Before each test a server is started that offers version
 * 1.1; after each, FileDownloader unbinds its service and the server stops. updateNow waits for
 * the dialog, clicks update-now, and then has DownloadHost run the download service that the click
 * asked for, because Robolectric only records that request. A good download must replace a stale
 * temp.apk byte for byte and start the installer; a failed one must toast, leave no file and go on
 * to the guide.
 */
package com.jm.passenger.core.app.splash;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import com.jm.passenger.AppHost;
import com.jm.passenger.Constants;
import com.jm.passenger.DownloadHost;
import com.jm.passenger.R;
import com.jm.passenger.core.app.guide.AppGuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import backend.Main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update the splash offers: its download, progress and hand-over to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    private Main server;
    /**
     * The file the app downloads into; both tests check it after the download.
     */
    private final File apk = new File(Constants.APP_DEFAULT_PATH, "temp.apk");

    @Before
    public void startServer() throws Exception {
        server = Main.start();
        server.offerUpdate("1.1", false, "新版本说明");
    }

    @After
    public void stopServer() {
        DownloadHost.release();
        server.stop();
    }

    @Test
    public void updateNowDownloadsWithProgressAndHandsTheApkToTheInstaller() throws Exception {
        // a file left by an earlier download is not taken for the new one
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), "old".getBytes());
        // 1 << 20 is 1048576 bytes, filled from a Random seeded with 1, so the served content is
        // the same on each run and differs from "old".
        byte[] served = new byte[1 << 20];
        new Random(1).nextBytes(served);
        server.offerApk(served);

        updateNow(AppHost.launch());
        final Intent[] install = new Intent[1];
        // The installer intent is started only after the download completes, so the looper runs
        // until some start is recorded.
        AppHost.runUntil(() -> (install[0] = AppHost.nextStarted()) != null, 20000);

        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(Uri.fromFile(apk), install[0].getData());
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("正在下载最新apk", shadowOf(progress).getMessage());
        // The latest dialog is the progress dialog; by the time the installer starts it must have
        // been dismissed.
        assertFalse(progress.isShowing());
    }

    @Test
    public void aFailedDownloadSaysSoAndGoesOnWithoutTheInstaller() {
        Activity splash = AppHost.launch();
        AppHost.runUntil(AppUpdateTest::dialogShown, 20000);
        // The offer is changed only after the dialog shows, so the splash has already taken the
        // first offer when the download is asked for.
        server.offerUpdate(null, false, null); // the offered file is gone
        updateNow(splash);
        final Intent[] next = new Intent[1];
        AppHost.runUntil(() -> (next[0] = AppHost.nextStarted()) != null, 20000);

        assertEquals(AppGuideActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertFalse(apk.exists());
    }

    private static void updateNow(Activity splash) {
        AppHost.runUntil(AppUpdateTest::dialogShown, 20000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppHost.withText(dialog.getWindow().getDecorView(), splash.getString(R.string.update_now)).performClick();
        // Must follow the click, because the click is what makes the app ask for the service that
        // startService waits for.
        DownloadHost.startService();
    }

    private static boolean dialogShown() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }
}
