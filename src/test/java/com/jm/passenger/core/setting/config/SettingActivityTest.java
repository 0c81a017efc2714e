/*
 * Checks that the settings screen keeps its three switches across launches, against a fresh
 * backend.Main server started for each test. Each toggle is clicked, the screen is left through
 * its title_left view, and a second launch must show the saved states. The gps switch is also
 * judged by its effect on Home: with defaults Home shows the shifoukaiqigps dialog, and after the
 * switch is turned off it does not.
 */
package com.jm.passenger.core.setting.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.ToggleButton;

import com.jm.passenger.AppHost;
import com.jm.passenger.R;
import com.jm.passenger.core.main.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private Main server;

    @Before
    public void startServer() throws Exception {
        server = Main.start();
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric reports the GPS provider as off, so whether Home prompts depends on the
        // saved switch alone and not on the device.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void switchesAreSavedAndShownAgainAndTheGpsCheckDecidesHomesPrompt() {
        // Starting state: with default settings Home asks, and the helper dismisses the dialog
        // with its negative button so it cannot count as the next check's dialog.
        assertTrue(homeAsksForGps());
        Activity setting = open();
        click(setting, R.id.setting_sound_toggle);
        click(setting, R.id.setting_gps_toggle);
        click(setting, R.id.setting_orderfinish_toggle);
        setting.findViewById(R.id.title_left).performClick();
        // Destroying the finished screen means the next open() builds new views that must read the
        // saved values back rather than reuse these.
        AppHost.destroyFinished();

        Activity again = open();
        // One click each flips the defaults, so sound goes from off to on and the other two from
        // on to off.
        assertTrue(toggle(again, R.id.setting_sound_toggle).isChecked());
        assertFalse(toggle(again, R.id.setting_gps_toggle).isChecked());
        assertFalse(toggle(again, R.id.setting_orderfinish_toggle).isChecked());
        assertFalse(homeAsksForGps());
    }

    @Test
    public void aSwitchTurnedBackIsSavedBack() {
        Activity setting = open();
        click(setting, R.id.setting_sound_toggle);
        // Two clicks return sound to off; a second, newly started screen must read off, which
        // shows the second change was saved too and not only the first.
        click(setting, R.id.setting_sound_toggle);
        assertFalse(toggle(open(), R.id.setting_sound_toggle).isChecked());
    }

    private static Activity open() {
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }

    private static ToggleButton toggle(Activity setting, int id) {
        return (ToggleButton) setting.findViewById(id);
    }

    private static void click(Activity setting, int id) {
        toggle(setting, id).performClick();
        // Idling the main looper runs the posted work a click leaves behind before the next step.
        ShadowLooper.idleMainLooper();
    }

    private static boolean homeAsksForGps() {
        Activity home = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt counts only if the latest dialog exists, is still showing and carries exactly
        // the shifoukaiqigps message; when no dialog was ever shown, the null check gives false.
        boolean asks = dialog != null && dialog.isShowing() && home.getString(R.string.shifoukaiqigps).equals(shadowOf(dialog).getMessage().toString());
        if (asks) {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        }
        // Home is finished and destroyed on each call, so every call starts from a new Home.
        home.finish();
        AppHost.destroyFinished();
        return asks;
    }
}
