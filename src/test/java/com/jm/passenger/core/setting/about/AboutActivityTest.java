/*
 * Tests the About screen against a fresh backend for each test. It covers the version label, the
 * update check, the three info rows that open AppShowHtmlActivity, and the download of an offered
 * apk. The server's offerUpdate and offerApk decide what the check finds and what the download
 * receives. checkForUpdate opens About, taps the check row and returns the dialog once it is
 * showing. Tests that accept an update call DownloadHost.startService after tapping OK, and @After
 * calls DownloadHost.release before the server stops.
 */
package com.jm.passenger.core.setting.about;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.jm.passenger.AppHost;
import com.jm.passenger.Constants;
import com.jm.passenger.DownloadHost;
import com.jm.passenger.R;
import com.jm.passenger.core.main.HomeActivity;
import com.jm.passenger.core.web.AppShowHtmlActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.Main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private Main server;

    @Before
    public void startServer() throws Exception {
        server = Main.start();
    }

    @After
    public void stopServer() {
        // Releases what DownloadHost holds before the backend is stopped.
        DownloadHost.release();
        server.stop();
    }

    @Test
    public void aboutShowsTheVersionChecksForUpdatesAndOpensItsPages() {
        // Opens About the way a user does, through Home's menu entry, instead of starting it
        // directly.
        Activity home = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.indexmenu_about).performClick();
        Activity about = AppHost.follow(20000);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.appabout_versioncode)).getText().toString());

        about.findViewById(R.id.appabout_check).performClick();
        // With no update offered, the check ends only in a toast; the wait allows up to 20000 ms.
        AppHost.runUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()), 20000);

        // The three arrays are parallel: entry i of rows must match entry i of urls and titles.
        int[] rows = {R.id.appabout_version, R.id.appabout_advice, R.id.appabout_guide};
        int[] urls = {R.string.url_aboutapp, R.string.url_advice, R.string.url_guide};
        String[] titles = {"版本信息", "建议", "帮助"};
        for (int i = 0; i < rows.length; i++) {
            about.findViewById(rows[i]).performClick();
            // Runs the posted click work, so the start request is recorded before nextStarted
            // reads it.
            ShadowLooper.idleMainLooper();
            Intent page = AppHost.nextStarted();
            assertEquals(about.getString(urls[i]), page.getStringExtra(AppShowHtmlActivity.EXTRAS_URL));
            assertEquals(titles[i], page.getStringExtra(AppShowHtmlActivity.EXTRAS_TITLE));
            assertTrue(page.getBooleanExtra(AppShowHtmlActivity.EXTRAS_TITLE_SHOW, false));
            // Only the last row, the guide page, is started, to check that its title is shown and
            // its URL is loaded in the WebView.
            if (i == rows.length - 1) {
                Activity web = AppHost.start(page);
                assertEquals("帮助", ((TextView) web.findViewById(R.id.title)).getText().toString());
                assertEquals(about.getString(R.string.url_guide), shadowOf((WebView) web.findViewById(R.id.html_show_web)).getLastLoadedUrl());
            }
        }
    }

    @Test
    public void offeredUpdatesOkDownloadsWithProgressAndHandsTheApkToTheInstaller() throws Exception {
        // These bytes are checked again below against the file written to disk.
        byte[] served = "a newer apk".getBytes();
        // Offers version 1.1 against the shown 1.0; false marks the update as not forced, as
        // aForcedUpdateCannotBeCancelled passes true.
        server.offerUpdate("1.1", false, "新版本说明");
        server.offerApk(served);
        Dialog dialog = checkForUpdate();
        assertNotNull(AppHost.withText(dialog.getWindow().getDecorView(), "最新版本"));
        assertNotNull(AppHost.withText(dialog.getWindow().getDecorView(), "新版本说明"));

        AppHost.withText(dialog.getWindow().getDecorView(), "确定").performClick();
        DownloadHost.startService();
        // The download is expected as temp.apk under Constants.APP_DEFAULT_PATH.
        File apk = new File(Constants.APP_DEFAULT_PATH, "temp.apk");
        final Intent[] install = new Intent[1];
        // An array holds the result because the lambda can only capture effectively final locals;
        // the poll stops at the first started intent.
        AppHost.runUntil(() -> (install[0] = AppHost.nextStarted()) != null, 20000);
        assertEquals(Uri.fromFile(apk), install[0].getData());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        assertFalse(dialog.isShowing());
        // The latest dialog is now the download progress dialog, which is closed once the
        // installer has been started.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("正在下载最新apk", shadowOf(progress).getMessage());
        assertFalse(progress.isShowing());
    }

    @Test
    public void aFailedDownloadSaysSoAndStartsNoInstaller() {
        server.offerUpdate("1.1", false, "新版本说明");
        Dialog dialog = checkForUpdate();
        // Runs after the dialog is shown, so the check saw version 1.1 and only the download meets
        // the empty offer.
        server.offerUpdate(null, false, null); // the offered file is gone
        AppHost.withText(dialog.getWindow().getDecorView(), "确定").performClick();
        DownloadHost.startService();
        AppHost.runUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // A failed download must not hand anything to the installer.
        assertNull(AppHost.nextStarted());
    }

    @Test
    public void aForcedUpdateCannotBeCancelled() {
        server.offerUpdate("1.1", true, "必须更新");
        Dialog dialog = checkForUpdate();
        assertNotNull(AppHost.withText(dialog.getWindow().getDecorView(), "强制更新"));

        // On a forced update, Cancel only raises a toast, and the dialog stays open.
        AppHost.withText(dialog.getWindow().getDecorView(), "取消").performClick();
        assertEquals("此版本必须更新，不能取消", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    private static Dialog checkForUpdate() {
        Activity about = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        about.findViewById(R.id.appabout_check).performClick();
        // Checks both conditions, because an earlier dialog could be the latest one without still
        // showing.
        AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
        return ShadowDialog.getLatestDialog();
    }
}
