/*
 * Tests the rating screen. The first test finishes an accepted trip from the driver's side and
 * opens the rating screen from the status screen's rate button. It checks the order and driver
 * passed in, picks four stars by touch, gets refused over 100 characters, then submits a text
 * padded with spaces. The rating shows on the status screen with the text trimmed, both after the
 * result is handed back and when the order is reopened. The second test stops the server before
 * submitting and checks the failure toast, that no wait dialog is left showing and that the screen
 * stays open.
 */
package com.jm.passenger.core.order.evalution;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.passenger.AppHost;
import com.jm.passenger.R;
import com.jm.passenger.core.order.Trip;
import com.jm.passenger.core.order.status.OrderStatusActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DriverEvaluationActivityTest {
    private Main server;

    @Before
    public void startServer() throws Exception {
        server = Main.start();
        Trip.signIn();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stars and a text rate the driver (over 100 characters refused), and the rating shows on the order. */
    @Test
    public void rateTheDriver() {
        // The nearest free taxi accepts, and the intent below is checked to name D001.
        OrderStatusActivity status = Trip.accepted(Trip.order(1, 0, Trip.LAT, Trip.LNG));
        int id = Trip.orderId();
        // incar and then finish bring the order to the point where the status screen shows the
        // rate button.
        Trip.driver("incar", id);
        Trip.driver("finish", id);
        AppHost.runUntil(() -> status.findViewById(R.id.order_status_finish_pj).getVisibility() == View.VISIBLE, 20000);
        Trip.click(status.findViewById(R.id.order_status_finish_pj));
        Intent asked = Trip.nextStarted();
        assertEquals(id + "", asked.getStringExtra(DriverEvaluationActivity.EXTRAS_ORDERID));
        assertEquals("D001", asked.getStringExtra(DriverEvaluationActivity.EXTRAS_DRIVERID));
        Activity screen = AppHost.start(asked);

        // Four stars give the level text checked next.
        tapStar(screen.findViewById(R.id.evaluation_level), 4);
        assertEquals("比较满意", text(screen, R.id.evaluation_level_desc));
        EditText content = screen.findViewById(R.id.evaluation_content);
        // The text is 101 copies of one character: new char[101] gives 101 NUL characters, each
        // replaced. That is one over the limit, so the commit must toast and keep the screen open.
        content.setText(new String(new char[101]).replace('\0', '好'));
        Trip.click(screen.findViewById(R.id.evaluation_commit));
        assertEquals(screen.getString(R.string.neirongbunengchaoguo100zifu), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // The leading and trailing spaces are typed here, but the status screen later shows the
        // text without them.
        content.setText(" 师傅很准时 ");
        Trip.click(screen.findViewById(R.id.evaluation_commit));
        AppHost.runUntil(screen::isFinishing, 20000);
        assertEquals(screen.getString(R.string.pingjiachenggong), ShadowToast.getTextOfLatestToast());
        // The screen ends with RESULT_OK. The test passes that result to the status screen through
        // receiveResult, as the framework would on return.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(status).receiveResult(asked, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertShowsRating(status);

        // Reopening the order checks that the rating also comes back with the server's details,
        // not only through the returned result.
        status.finish();
        assertShowsRating(Trip.open(id));
    }

    /** A rating that cannot be sent says so and leaves the screen open, with no wait dialog over it. */
    @Test
    public void aRatingNotSentLeavesTheScreenFree() {
        // The intent is built by hand with order 1 and D001, without a trip being played first.
        Intent asked = new Intent(RuntimeEnvironment.getApplication(), DriverEvaluationActivity.class);
        asked.putExtra(DriverEvaluationActivity.EXTRAS_ORDERID, "1");
        asked.putExtra(DriverEvaluationActivity.EXTRAS_DRIVERID, "D001");
        Activity screen = AppHost.start(asked);
        // The server is stopped after the screen has opened, so the commit's request cannot reach
        // it.
        server.stop();
        // The wait polls for the failure toast, and the wait dialog must already be dismissed by
        // then.
        Trip.click(screen.findViewById(R.id.evaluation_commit));
        AppHost.runUntil(() -> screen.getString(R.string.pingjiashibai).equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
    }

    /**
     * The rated state hides the rate button and shows the rating block with the trimmed text and
     * the four-star level text.
     */
    private static void assertShowsRating(Activity status) {
        assertEquals(View.GONE, status.findViewById(R.id.order_status_finish_pj).getVisibility());
        assertEquals(View.VISIBLE, status.findViewById(R.id.order_status_finish_pjcontent).getVisibility());
        assertEquals("师傅很准时", text(status, R.id.order_status_finish_pjcontent_nr));
        assertEquals("比较满意", text(status, R.id.order_status_finish_pjcontent_leveldesc));
    }

    /** A tap on the n-th of the five stars. */
    private static void tapStar(View stars, int n) {
        // Runs pending layout first so the rating bar has a width to aim at.
        ShadowLooper.idleMainLooper();
        assertTrue(stars.getWidth() > 0);
        // x is the centre of the n-th of five equal slices of the padded width. For example, width
        // 500, no padding and n = 4 give 500 * 3.5 / 5 = 350.
        float x = stars.getPaddingLeft() + (stars.getWidth() - stars.getPaddingLeft() - stars.getPaddingRight()) * (n - 0.5f) / 5;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and x make one tap, placed 5 pixels below the bar's
        // top.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
