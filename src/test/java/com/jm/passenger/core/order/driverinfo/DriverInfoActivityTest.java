/*
 * Tests the driver profile screen that opens from an order's status screen. Before the passenger's
 * own trip, reviews() registers a second passenger and fetches a push-API token for it. It then
 * plays 41 complete trips with D001, each rated with its pass number as the text. The test opens
 * the profile from the driver icon and checks the header fields. It pages the reviews 20, 40, 41
 * by scrolling, refreshes back to the first 20, and switches to the car-photo tab expecting 3
 * entries.
 */
package com.jm.passenger.core.order.driverinfo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jm.passenger.AppHost;
import com.jm.passenger.R;
import com.jm.passenger.bean.Order;
import com.jm.passenger.core.order.Trip;
import com.jm.passenger.core.order.status.OrderStatusActivity;
import com.jm.passenger.manger.push.cmd.ControlCmd;
import com.jm.passenger.utils.ModuleUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Date;

import backend.Main;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DriverInfoActivityTest {
    /**
     * A second passenger whose finished, rated trips supply the reviews, kept apart from
     * Trip.PHONE.
     */
    private static final String OTHER = "13700000000";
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

    /** The driver's profile, his reviews 20 a page and his car photos, with load-more and pull-to-refresh. */
    @Test
    public void profileReviewsPagedAndCarPhotos() throws Exception {
        // There are 41 reviews, two full pages of 20 plus one, so each load-more step can be told
        // apart.
        reviews("D001", 41);
        // D001 is named so that the profile opened is the one just given reviews.
        OrderStatusActivity status = Trip.accepted(Trip.order(1, 0, Trip.LAT, Trip.LNG), "driverId=D001");
        Trip.click(status.findViewById(R.id.order_status_driver_icon));
        // No wait here: the icon tap is expected to have requested the profile already.
        Intent intent = AppHost.nextStarted();
        assertEquals("D001", intent.getStringExtra(DriverInfoActivity.EXTRAS_DRIVERID));
        Activity screen = AppHost.start(intent);
        RecyclerView list = screen.findViewById(R.id.driver_info_rcy_list);
        // The header fields are checked only after the first page of 20 has loaded.
        AppHost.runUntil(() -> count(list) == 20, 20000);
        assertEquals("车牌:粤B12345", text(screen, R.id.driver_info_carno));
        assertEquals("接单：1328", text(screen, R.id.driver_info_accept));

        // Scrolling far past the end triggers load-more. The second scroll fetches the last
        // review: 20 + 20 + 1 = 41.
        list.scrollBy(0, 1000000);
        AppHost.runUntil(() -> count(list) == 40, 20000);
        list.scrollBy(0, 1000000);
        AppHost.runUntil(() -> count(list) == 41, 20000);

        SwipeRefreshLayout refresh = screen.findViewById(R.id.driver_info_refresh);
        // The listener is read by reflection from SwipeRefreshLayout's private mListener field and
        // called directly, as a pull would. The refresh resets the list to the first page of 20.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        AppHost.runUntil(() -> count(list) == 20, 20000);

        // The car-photo tab replaces the list's contents, and 3 entries are expected.
        Trip.click(screen.findViewById(R.id.driver_info_rb_ck));
        AppHost.runUntil(() -> count(list) == 3, 20000);
    }

    /** Finished and rated trips of another passenger with the driver, through the server as that passenger's app would. */
    private static void reviews(String driverId, int n) throws Exception {
        // Registers OTHER with the password run through ModuleUtils.DesEncry and URL-encoded. The
        // first comma-separated field of Result is kept as the reviewing user's id.
        String workNo = new JSONObject(Trip.get("BKingAPI.ashx?module=User&action=PhonePwdRegister&companyid=&PhoneNo=" + OTHER
                + "&pwd=" + URLEncoder.encode(ModuleUtils.DesEncry("123456"), "UTF-8"))).getString("Result").split(",")[0];
        // The token is sent in the ita header, so upmsg takes each order as OTHER's.
        String token = new JSONObject(Trip.get("api/customer/GetToken?AppType=1&AppVer=1.0&Account=" + OTHER))
                .getJSONArray("data").getJSONObject(0).getString("token");
        // Each pass uploads an order as OTHER's app would and finds its id. It then plays accept,
        // incar and finish as the driver, and rates the trip with the pass number as the text.
        for (int i = 1; i <= n; i++) {
            Order order = Trip.order(1, 0, Trip.LAT, Trip.LNG);
            order.setCreateDate(new Date());
            Trip.get("api/customer/upmsg?Msg=" + ControlCmd.getUploadOrderCmd(order), token);
            JSONArray orders = new JSONArray(Trip.get("debug/orders?phone=" + OTHER));
            int id = 0;
            // The newest order is the one with the highest id, and an empty list leaves 0.
            for (int k = 0; k < orders.length(); k++) id = Math.max(id, orders.getJSONObject(k).getInt("orderId"));
            Trip.driver("accept", id, "driverId=" + driverId);
            Trip.driver("incar", id);
            Trip.driver("finish", id);
            // Every review uses level 0, and the contents differ by pass number.
            Trip.get("BKingAPI.ashx?module=Evaluation&action=EvaluationAdd_New&level=0&contents=" + i + "&orderID=" + id
                    + "&userID=" + workNo + "&driversID=" + driverId);
        }
    }

    private static int count(RecyclerView list) {
        // Returns -1 before any adapter is set, a count that none of the waits expects.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
