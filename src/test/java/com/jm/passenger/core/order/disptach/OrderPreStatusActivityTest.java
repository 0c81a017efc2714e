/*
 * Tests the dispatch screen that waits for a driver after an order is sent, each test against its
 * own server started before sign-in. One test reads the notify and accept counters once the filter
 * view shows. A named driver then accepts, and the test checks the status screen's start and that
 * frames 8F02, 8F03 and 8F01 each reach acked. Another goes through the cancel confirmation twice,
 * backing out and then confirming, and checks that the server status moves from 0 to 4. The last
 * places the order where no taxi is near and expects a toast and a closed screen with nothing
 * started.
 */
package com.jm.passenger.core.order.disptach;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderPreStatusActivityTest {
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

    /** The dispatch counts, the filter view, then a driver's accept opens the order's status screen. */
    @Test
    public void dispatchCountsFilterThenAcceptOpensStatus() {
        // Four taxis within 5 km of this start (D001, D002, D003, D007), one of them (D003) within 3 km.
        OrderPreStatusActivity screen = Trip.dispatch(Trip.order(1, 0, 22.57, 114.09));
        // Trip.dispatch has already waited for the server to hold a new order, so this is that
        // order's id.
        int id = Trip.orderId();
        // The counters are read only after the filter view shows.
        AppHost.runUntil(() -> screen.findViewById(R.id.order_pre_filter).getVisibility() == View.VISIBLE, 20000);
        assertEquals("4", text(screen, R.id.order_dispatch_notifynum));
        assertEquals("1", text(screen, R.id.order_dispatch_acceptnum));
        assertEquals("1", text(screen, R.id.order_filter_acceptnum));

        // Naming D003 picks the accepting driver, rather than leaving it to the nearest free one.
        Trip.driver("accept", id, "driverId=D003");
        Intent next = Trip.nextStarted();
        assertEquals(OrderStatusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id + "", next.getStringExtra(OrderStatusActivity.EXTRA_ORDERSERNO));
        // The dispatch screen finishes itself when it hands over to the status screen.
        assertTrue(screen.isFinishing());
        // Each frame is polled on its own until acked. The test only needs all three to get there,
        // not in this order.
        for (String msgId : new String[] {"8F02", "8F03", "8F01"}) {
            AppHost.runUntil(() -> Trip.frameState(id, msgId).equals("acked"), 20000);
        }
    }

    /** Cancelling while waiting asks first; its OK sends 8F09 and the server's 9001 answer closes the screen. */
    @Test
    public void cancelWhileWaitingAsksThenTheAnswerCloses() {
        OrderPreStatusActivity screen = Trip.dispatch(Trip.order(1, 0, Trip.LAT, Trip.LNG));
        int id = Trip.orderId();
        // This waits for 8F03 to be acked before cancelling, just as Trip.accepted does before an
        // accept.
        AppHost.runUntil(() -> Trip.frameState(id, "8F03").equals("acked"), 20000);

        // Back asks for confirmation. Choosing the dialog's cancel button keeps the screen open
        // and leaves the server status at 0.
        screen.onBackPressed();
        button(screen, "取消").performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());
        assertEquals(0, Trip.status(id));

        // The cancel icon opens the same question. Confirming shows the cancelling label at once,
        // but the screen finishes only later, with status 4 and no activity started.
        Trip.click(screen.findViewById(R.id.iv_cancle_order));
        button(screen, "确定").performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_order_cancle).getVisibility());
        AppHost.runUntil(screen::isFinishing, 20000);
        assertEquals(4, Trip.status(id));
        assertNull(AppHost.nextStarted());
    }

    /** With no taxi within 5 km, the server's 8F01 carries no driver: the screen shows the code's text and closes. */
    @Test
    public void acceptWithoutDriverClosesWithTheText() {
        // Here the screen closing and the toast are the whole outcome, and nothing may be started
        // afterwards.
        OrderPreStatusActivity screen = Trip.dispatch(Trip.order(1, 0, 22.70, 114.30));
        AppHost.runUntil(screen::isFinishing, 20000);
        assertEquals(screen.getString(R.string.meiyousijijiedan), ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.nextStarted());
    }

    /**
     * Checks that the latest dialog is showing and asks the cancel-order question, so a wrong
     * dialog fails here rather than on the click. Then returns its view with the given text.
     */
    private static View button(OrderPreStatusActivity screen, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(AppHost.withText(dialog.getWindow().getDecorView(), "您是否取消订单？"));
        return AppHost.withText(dialog.getWindow().getDecorView(), text);
    }

    private static String text(OrderPreStatusActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
