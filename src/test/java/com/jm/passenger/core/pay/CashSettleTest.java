/*
 * Runs a Robolectric test against a local backend that is started before each test and stopped
 * after it. The test builds two finished trips with the shared Trips helpers. It settles the first
 * from its order screen and the second from its row in the order history list. It then polls the
 * server's debug record of each order until the status changes. Trips.lastOrder is read right
 * after each trip, so first and second hold the ids of those two orders.
 */
package com.jm.passenger.core.pay;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jm.passenger.AppHost;
import com.jm.passenger.R;
import com.jm.passenger.core.order.history.OrderHistoryActivity;
import com.jm.passenger.core.order.status.OrderStatusActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Main;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CashSettleTest {
    private Main server;

    @Before
    public void startServer() throws Exception {
        server = Main.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // A finished taxi fare is settled as cash from the order screen, and another from its
    // order history row; the server records status 11 and both show as paid.
    @Test
    public void taxiFareSettledAsCashFromTheOrderAndFromTheHistoryRow() {
        // Signs in the Trips.PHONE account, which finishedTrip and lastOrder also use to place and
        // look up orders.
        Trips.home();
        // Order car type 1, car type 0, fare 23.0 and tip 0; the call returns once the order
        // screen shows the finished section.
        OrderStatusActivity status = Trips.finishedTrip(server, 1, 0, "23.0", "0");
        String first = Trips.lastOrder(server);
        // Before the tap, the description shows the unpaid text and the button carries the cash
        // label.
        assertEquals("未支付", text(status.findViewById(R.id.order_status_pay_desc)));
        assertEquals("已现金支付", text(status.findViewById(R.id.order_status_finish_paynow)));
        status.findViewById(R.id.order_status_finish_paynow).performClick();
        // The screen changes as soon as the tap returns, while the server is only polled
        // afterwards.
        assertEquals("已支付", text(status.findViewById(R.id.order_status_pay_desc)));
        assertEquals(View.GONE, status.findViewById(R.id.order_status_finish_paynow).getVisibility());
        // The server's status changes asynchronously, so it is polled for up to 20000 ms instead
        // of asserted once.
        AppHost.runUntil(() -> "11".equals(Trips.order(server, first).get("status").getAsString()), 20000);
        status.finish();

        // This order screen is closed at once, so the second order stays unpaid for the history
        // list.
        Trips.finishedTrip(server, 1, 0, "18.0", "0").finish();
        String second = Trips.lastOrder(server);
        Activity history = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OrderHistoryActivity.class));
        RecyclerView list = history.findViewById(R.id.order_history_list);
        // Waits until both rows are bound before it reads them.
        AppHost.runUntil(() -> list.getChildCount() == 2, 20000);
        // Row 0 is the newer, unpaid order and row 1 is the one already settled, as the next two
        // asserts require.
        View row = list.getChildAt(0);
        assertEquals("未支付", text(row.findViewById(R.id.order_history_item_orderstutus)));
        assertEquals("已支付", text(list.getChildAt(1).findViewById(R.id.order_history_item_orderstutus)));
        row.findViewById(R.id.order_history_item_paynow).performClick();
        assertEquals("已支付", text(row.findViewById(R.id.order_history_item_orderstutus)));
        AppHost.runUntil(() -> "11".equals(Trips.order(server, second).get("status").getAsString()), 20000);
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
