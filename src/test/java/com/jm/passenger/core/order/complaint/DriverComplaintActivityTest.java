/*
 * Drives the complaint flow end to end against a server that each test starts before sign-in and
 * stops afterwards. A driver-side cancel on an accepted order makes the status screen show its
 * complain button. The tap's intent is started by hand, and the screen's reason list and text box
 * feed a commit that the server records. A platform reply is then posted straight to the server,
 * and the screen is restarted with the same intent so it reloads the thread. The passenger's
 * answer is checked both in the list and as the server's second reply.
 */
package com.jm.passenger.core.order.complaint;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.jm.passenger.AppHost;
import com.jm.passenger.R;
import com.jm.passenger.core.order.Trip;
import com.jm.passenger.core.order.status.OrderStatusActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import backend.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DriverComplaintActivityTest {
    private Main server;

    @Before
    public void startServer() throws Exception {
        // Each test gets its own server instance. It is started before Trip.signIn and stopped in
        // stopServer.
        server = Main.start();
        Trip.signIn();
    }

    @After
    public void stopServer() {
        // @After runs whether the test passed or failed, so the server is stopped either way.
        server.stop();
    }

    /** A reason and a text (neither given is refused) file the complaint; the thread then shows the platform's reply and takes one. */
    @Test
    public void complainAndFollowTheThread() throws Exception {
        // Trip.accepted returns only once the status screen is open with its details loaded, so
        // the cancel below acts on an order in progress.
        OrderStatusActivity status = Trip.accepted(Trip.order(1, 0, Trip.LAT, Trip.LNG));
        int id = Trip.orderId();
        // The cancel reason is URL-encoded because it is not ASCII. The wait below polls until the
        // status screen reacts by showing the complain button.
        Trip.driver("cancel", id, "reason=" + URLEncoder.encode("乘客未到", "UTF-8"));
        AppHost.runUntil(() -> status.findViewById(R.id.order_status_complain).getVisibility() == View.VISIBLE, 20000);
        Trip.click(status.findViewById(R.id.order_status_complain));
        // The complain tap only requests an activity. The test starts that intent itself and keeps
        // it to reopen the screen later.
        Intent intent = Trip.nextStarted();
        Activity screen = AppHost.start(intent);
        RecyclerView reasons = screen.findViewById(R.id.complaint_input_list);
        // The five reasons load asynchronously. The first commit below is tried before any reason
        // is chosen or any text is typed.
        AppHost.runUntil(() -> reasons.getAdapter() != null && reasons.getAdapter().getItemCount() == 5, 20000);

        // With no reason picked and no text, the commit is refused with a toast.
        Trip.click(screen.findViewById(R.id.complaint_input_commit));
        assertEquals(screen.getString(R.string.qingxuanzehuozheshuruneirong), ShadowToast.getTextOfLatestToast());

        // The reason at adapter position 1 is the one the server later stores as MainComplaint,
        // alongside the typed text.
        Trip.click(reasons.findViewHolderForAdapterPosition(1).itemView);
        ((EditText) screen.findViewById(R.id.complaint_input_reason)).setText("绕了远路");
        Trip.click(screen.findViewById(R.id.complaint_input_commit));
        RecyclerView thread = screen.findViewById(R.id.complaint_history_list);
        // A successful commit fills the thread list with the single complaint entry and must leave
        // no progress dialog showing.
        AppHost.runUntil(() -> thread.getAdapter() != null && thread.getAdapter().getItemCount() == 1, 20000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        JSONObject complaint = complaint(id);
        assertEquals("司机绕路", complaint.getString("MainComplaint"));
        assertEquals("绕了远路", complaint.getString("ComplaintContent"));

        // The reply goes to the server directly, so the open screen cannot show it. That screen is
        // finished and restarted with the same intent, and the reloaded thread then holds two
        // entries.
        Trip.get("platform/reply?complaintID=" + complaint.getString("ComplaintID") + "&content=" + URLEncoder.encode("已核实", "UTF-8"));
        screen.finish();
        Activity again = AppHost.start(intent);
        RecyclerView replies = again.findViewById(R.id.complaint_history_list);
        AppHost.runUntil(() -> replies.getAdapter() != null && replies.getAdapter().getItemCount() == 2, 20000);
        ((EditText) again.findViewById(R.id.complaint_history_input)).setText("谢谢");
        Trip.click(again.findViewById(R.id.complaint_history_send));
        // The list already counts three right after the tap. The server side is polled separately
        // until its reply list holds the passenger's message as the second entry, with ReplyFrom
        // "1".
        assertEquals(3, replies.getAdapter().getItemCount());
        AppHost.runUntil(() -> complaintReplies(id).length() == 2, 20000);
        assertEquals("谢谢", complaintReplies(id).getJSONObject(1).getString("ReplyContent"));
        assertEquals("1", complaintReplies(id).getJSONObject(1).getString("ReplyFrom"));
    }

    private static JSONObject complaint(int orderId) throws Exception {
        // Reads the order's complaint from the server's API, not from the app.
        return new JSONObject(Trip.get("BKingAPI.ashx?module=Complaint&action=GetComplaint&orderID=" + orderId)).getJSONObject("ComplaintList");
    }

    private static JSONArray complaintReplies(int orderId) {
        // Checked JSON errors are wrapped so the call can sit inside the runUntil condition above.
        try {
            return complaint(orderId).getJSONArray("ReplyList");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
