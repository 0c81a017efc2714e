/*
 * Starts the radar screen and advances the main looper in two halves of the radar's scan time,
 * checking that the "customeview" log stays empty after the first half and holds "刷完了" after the
 * second.
 */
package com.jm.passenger.ui.activity;

import android.content.Intent;
import android.os.Looper;

import com.jm.passenger.AppHost;
import com.library.weidget.RaderProcessViewCustome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The radar test screen, which nothing in the app opens. */
@RunWith(RobolectricTestRunner.class)
public class TestActivitTest {

    @Test
    public void theRadarScansAndReportsWhenItsTimeIsOver() {
        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TestActivit.class));
        // Half the scan time has passed, so nothing may be logged yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RaderProcessViewCustome.SCAN_MILLIS / 2));
        assertTrue(ShadowLog.getLogsForTag("customeview").isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RaderProcessViewCustome.SCAN_MILLIS / 2));
        // The two halves add up to SCAN_MILLIS, and the first log of the tag is the end message.
        assertEquals("刷完了", ShadowLog.getLogsForTag("customeview").get(0).msg);
    }
}
