/*
 * Checks the order status screen under Robolectric against a backend started for each test, with
 * the passenger signed in through Trip first. Each test places an order with Trip.order, gets the
 * screen from Trip.accepted, then moves the order on with Trip.driver or direct backend GETs and
 * waits on view visibility, text or frame states. The helpers web and dial take the next started
 * intent or the latest dialog, so each is called right after the click that produces it. visible
 * and text look a view up by id with no null check, so an id missing from the current layout ends
 * in an exception.
 */
package com.jm.passenger.core.order.status;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.jm.passenger.AppHost;
import com.jm.passenger.R;
import com.jm.passenger.core.order.Trip;
import com.jm.passenger.core.order.cancle.OrderCancleReasonActivity;
import com.jm.passenger.core.web.AppShowHtmlActivity;
import com.jm.passenger.manger.AppManger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.json.JSONObject;

import java.util.Calendar;

import backend.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderStatusActivityTest {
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

    /** The status screen loads the accepted order and moves with the driver's 8F04, 8F06 and 8F05, each acked. */
    @Test
    public void statusFollowsTheDriversFrames() {
        // Trip.order(1, 0, ...) is the order used outside the special-car tests, which pass 2, 1.
        OrderStatusActivity screen = Trip.accepted(Trip.order(1, 0, Trip.LAT, Trip.LNG));
        int id = Trip.orderId();
        // Right after acceptance the title reads 未开始, and the driver's name and plate come from
        // the accepted order.
        assertEquals("未开始", text(screen, R.id.title));
        assertEquals("张师傅", text(screen, R.id.order_status_driver_name));
        assertEquals("粤B12345", text(screen, R.id.order_status_driver_carcode));

        Trip.driver("coming", id);
        AppHost.runUntil(() -> visible(screen, R.id.order_status_drivercoming), 20000);
        // The coming step sets the title and shows title_right, which is hidden before it in this
        // flow.
        assertEquals(screen.getString(R.string.jiejiazhong), text(screen, R.id.title));
        assertTrue(visible(screen, R.id.title_right));

        Trip.driver("incar", id);
        AppHost.runUntil(() -> visible(screen, R.id.order_status_running), 20000);
        assertEquals(screen.getString(R.string.xingshizhong), text(screen, R.id.title));
        // While running, the coming panel is hidden, and for this order type the running-fare
        // container also stays hidden, unlike the special-car test.
        assertTrue(!visible(screen, R.id.order_status_drivercoming) && !visible(screen, R.id.order_status_running_ssjfcon));

        // fare=36.5 with no tip or paid flag gives an unpaid finish, so the cash button is
        // offered.
        Trip.driver("finish", id, "fare=36.5");
        AppHost.runUntil(() -> visible(screen, R.id.order_status_finish), 20000);
        assertEquals(screen.getString(R.string.dingdanwancheng), text(screen, R.id.title));
        assertEquals("未支付", text(screen, R.id.order_status_pay_desc));
        assertEquals("已现金支付", text(screen, R.id.order_status_finish_paynow));
        assertTrue(visible(screen, R.id.order_status_finish_paynow) && visible(screen, R.id.order_status_finish_pj));
        // Each of the three frames the screen handled must reach acked on the server; the loop
        // waits for them in the order they were sent.
        for (String msgId : new String[] {"8F04", "8F06", "8F05"}) {
            AppHost.runUntil(() -> Trip.frameState(id, msgId).equals("acked"), 20000);
        }
    }

    /** While the driver comes, his position and time are polled every 5 s and drawn. */
    @Test
    public void driverPositionAndTimeArePolled() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(Trip.LAT);
        here.setLongitude(Trip.LNG);
        here.setTime(System.currentTimeMillis());
        // A simulated GPS fix is fed in and requested before the order, and the wait makes sure
        // the app has a current location before the screen opens.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        AppManger.getInstance().requestLoc();
        AppHost.runUntil(() -> AppManger.getInstance().currentLocation != null, 20000);

        OrderStatusActivity screen = Trip.accepted(Trip.order(1, 0, Trip.LAT, Trip.LNG));
        int id = Trip.orderId();
        Trip.driver("coming", id);
        AppHost.runUntil(() -> text(screen, R.id.order_status_drivercomming_desc).startsWith("距您"), 20000);
        // The first poll gives the driver's start point, 22.5499, 114.0668, which is drawn as
        // 距您0.2公里，约1分钟 with the map centred on it.
        assertEquals("距您0.2公里，约1分钟", text(screen, R.id.order_status_drivercomming_desc));
        assertEquals(new LatLng(22.5499, 114.0668).toString(), centre(screen).toString());

        Trip.get("driver/position?driverId=D001&lat=22.5600&lng=114.0800");
        // After driver D001 is moved, the map centre reaching 22.56 marks the next poll, after
        // which the text reads 2.5 km and 5 minutes.
        AppHost.runUntil(() -> centre(screen).latitude == 22.56, 20000);
        assertEquals("距您2.5公里，约5分钟", text(screen, R.id.order_status_drivercomming_desc));
    }

    /** In a special car the running fare is polled every 5 s, and the finished order lists its fees. */
    @Test
    public void specialCarRunningFareAndFeeList() {
        OrderStatusActivity screen = Trip.accepted(Trip.order(2, 1, Trip.LAT, Trip.LNG));
        int id = Trip.orderId();
        Trip.driver("incar", id);
        // At the start of the ride the fare is split into an integer part, 12, and a decimal part,
        // .00, with distance 0.0.
        AppHost.runUntil(() -> visible(screen, R.id.order_status_running_ssjfcon) && text(screen, R.id.order_status_running_costzs).equals("12"), 20000);
        assertEquals(".00", text(screen, R.id.order_status_running_costxs));
        assertEquals("0.0", text(screen, R.id.order_status_running_distance));

        Trip.get("driver/position?driverId=D004&lat=22.5600&lng=114.0800");
        AppHost.runUntil(() -> !text(screen, R.id.order_status_running_distance).equals("0.0"), 20000);
        // Moving driver D004 gives 2.5 km costing 6.3, so the total 12.00 + 6.3 = 18.30 is shown
        // as 18 and .30.
        assertEquals("2.5", text(screen, R.id.order_status_running_distance));
        assertEquals("6.3", text(screen, R.id.order_status_running_distance_cost));
        assertEquals("18", text(screen, R.id.order_status_running_costzs));
        assertEquals(".30", text(screen, R.id.order_status_running_costxs));

        Trip.driver("finish", id);
        AppHost.runUntil(() -> visible(screen, R.id.order_status_finish), 20000);
        assertTrue(visible(screen, R.id.order_status_finish_specar));
        Trip.click(screen.findViewById(R.id.order_status_finish_specar_zk));
        LinearLayout fees = screen.findViewById(R.id.order_status_finish_specar_costdetails);
        // Expanding the fee list gives three child rows; the second is the distance fee, labelled
        // with its 2.5 km and valued 6.3.
        assertEquals(3, fees.getChildCount());
        assertEquals("里程费(2.5公里)", ((TextView) ((LinearLayout) fees.getChildAt(1)).getChildAt(0)).getText().toString());
        assertEquals("6.3", ((TextView) ((LinearLayout) fees.getChildAt(1)).getChildAt(1)).getText().toString());
    }

    /** The 8F05 rule: the amount shown is fare plus tip, and the order counts as paid only when the driver settled it (02). */
    @Test
    public void amountFrameAddsTheTipAndSettledMeansPaid() {
        OrderStatusActivity screen = Trip.accepted(Trip.order(2, 1, Trip.LAT, Trip.LNG));
        int id = Trip.orderId();
        Trip.driver("incar", id);
        Trip.driver("finish", id, "fare=36.5", "tip=5", "paid=1");
        AppHost.runUntil(() -> visible(screen, R.id.order_status_finish), 20000);
        // A 36.5 fare plus a 5 tip is shown as 41.5, and paid=1 marks the finish as paid, so the
        // pay button is hidden.
        assertEquals("41.5", text(screen, R.id.order_status_finish_costdesc));
        assertEquals("已支付", text(screen, R.id.order_status_pay_desc));
        assertFalse(visible(screen, R.id.order_status_finish_paynow));
    }

    /** Call driver and call service ask first, then open the dialer with the number. */
    @Test
    public void callDriverAndServiceOpenTheDialer() {
        OrderStatusActivity screen = Trip.accepted(Trip.order(1, 0, Trip.LAT, Trip.LNG));
        Trip.click(screen.findViewById(R.id.order_status_call_driver));
        assertEquals("tel:13900000001", dial(screen, "13900000001"));
        Trip.click(screen.findViewById(R.id.order_status_call_kf));
        // The service number comes from the phone_custome string resource, so both the dialog and
        // the tel: URI use it.
        assertEquals("tel:" + screen.getString(R.string.phone_custome), dial(screen, screen.getString(R.string.phone_custome)));
    }

    /** Cancelling an accepted order asks the reason, 8F09 carries it, and the server's answer shows the closed view. */
    @Test
    public void cancelAcceptedOrderWithReason() throws Exception {
        OrderStatusActivity screen = Trip.accepted(Trip.order(1, 0, Trip.LAT, Trip.LNG));
        int id = Trip.orderId();
        Trip.driver("coming", id);
        AppHost.runUntil(() -> visible(screen, R.id.order_status_drivercoming), 20000);

        Trip.click(screen.findViewById(R.id.specar_orderstatus_comming_bt_cancle));
        Intent asked = AppHost.nextStarted();
        assertEquals(OrderCancleReasonActivity.class.getName(), asked.getComponent().getClassName());
        // The reason screen is started from the captured intent, choice 3 is confirmed, and its
        // result is passed to the status screen by hand with receiveResult, since Robolectric does
        // not return it by itself.
        Activity reasons = AppHost.start(asked);
        Trip.click(reasons.findViewById(R.id.order_cancle_reason_3));
        Trip.click(reasons.findViewById(R.id.order_cancle_ok));
        assertTrue(reasons.isFinishing());
        shadowOf(screen).receiveResult(asked, shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());

        AppHost.runUntil(() -> visible(screen, R.id.order_status_closed), 20000);
        assertEquals(screen.getString(R.string.chengkequxiao), text(screen, R.id.order_status_closed_reason));
        assertFalse(visible(screen, R.id.order_status_complain));
        // Server status 5 and the stored reason 乘客取消(原因3) show that the cancel carried the chosen
        // reason.
        assertEquals(5, Trip.status(id));
        JSONObject details = new JSONObject(Trip.get("BKingAPI.ashx?module=Order&action=GetSignalOrderDetail_All&orderID=" + id));
        assertEquals("乘客取消(原因3)", details.getJSONObject("Msg").getString("CancellationReason"));
    }

    /** Fare rules (special car) and trip track (finished) open in the app's web screen with their URLs. */
    @Test
    public void fareRulesAndTripTrackOpenTheWebScreen() throws Exception {
        OrderStatusActivity screen = Trip.accepted(Trip.order(2, 1, Trip.LAT, Trip.LNG));
        int id = Trip.orderId();
        JSONObject order = new JSONObject(Trip.get("BKingAPI.ashx?module=Order&action=GetSignalOrderDetail_All&orderID=" + id)).getJSONObject("Msg");
        Trip.click(screen.findViewById(R.id.order_status_details_sfbz));
        // The expected rules URL is built from the order's own start coordinates plus carType=1.
        web(screen.getString(R.string.url_base) + "Web/CarRule.aspx?lat=" + order.getString("StartLat") + "&lng=" + order.getString("StartLng") + "&carType=1", "收费标准");

        Trip.driver("incar", id);
        Trip.driver("finish", id);
        AppHost.runUntil(() -> visible(screen, R.id.order_status_finish_xclx), 20000);
        Trip.click(screen.findViewById(R.id.order_status_finish_xclx));
        // The track URL carries the order id and the current year taken from Calendar.
        web("http://html.example/HistoryTrack.htm?Id=" + id + "&year=" + Calendar.getInstance().get(Calendar.YEAR), "行车轨迹");
    }

    /** Opened on an order, the screen shows the view of the status its details carry (server-api.md §3.1). */
    @Test
    public void loadedStatusPicksTheView() {
        OrderStatusActivity screen = Trip.accepted(Trip.order(1, 0, Trip.LAT, Trip.LNG));
        int id = Trip.orderId();
        Trip.driver("coming", id);
        // Each reopen waits for that step's frame to be acked first, so the new screen opens on
        // details the server has already updated.
        screen = reopen(screen, id, "8F04");
        assertTrue(visible(screen, R.id.order_status_drivercoming) && visible(screen, R.id.title_right));

        Trip.driver("incar", id);
        screen = reopen(screen, id, "8F06");
        assertEquals(screen.getString(R.string.xingshizhong), text(screen, R.id.title));

        Trip.driver("finish", id);
        // changeType 11 through the API marks the finished order paid, so the reopened screen
        // hides the pay button and reads 已支付.
        Trip.get("BKingAPI.ashx?module=Order&action=UpdateTaxiOrderStatus&changeType=11&orderID=" + id);
        screen = reopen(screen, id, "8F05");
        assertTrue(visible(screen, R.id.order_status_finish) && !visible(screen, R.id.order_status_finish_paynow));
        assertEquals("已支付", text(screen, R.id.order_status_pay_desc));

        screen = Trip.accepted(Trip.order(1, 0, Trip.LAT, Trip.LNG));
        id = Trip.orderId();
        Trip.driver("cancel", id);
        // A driver cancel reopens on the closed view with the driver's reason and a complaint
        // button.
        screen = reopen(screen, id, "8F08");
        assertEquals(screen.getString(R.string.sijiquxiao), text(screen, R.id.order_status_closed_reason));
        assertTrue(visible(screen, R.id.order_status_complain));

        screen = Trip.accepted(Trip.order(1, 0, Trip.LAT, Trip.LNG));
        id = Trip.orderId();
        // A platform close with status 12 reopens with the platform's reason and no complaint
        // button; the wait is on the 8F01 frame from the accept.
        Trip.driver("platform/close", id, "status=12");
        screen = reopen(screen, id, "8F01");
        assertEquals(screen.getString(R.string.pingtaiguanbi), text(screen, R.id.order_status_closed_reason));
        assertFalse(visible(screen, R.id.order_status_complain));
    }

    /** Once the frame has reached the open screen, closes it and opens the order afresh from its details. */
    private static OrderStatusActivity reopen(OrderStatusActivity screen, int id, String lastFrame) {
        // The old screen is finished and destroyed only after lastFrame is acked, so Trip.open
        // starts a fresh instance that reads the details again.
        AppHost.runUntil(() -> Trip.frameState(id, lastFrame).equals("acked"), 20000);
        screen.finish();
        AppHost.destroyFinished();
        return Trip.open(id);
    }

    /** Starts the web screen the app asked for and checks the URL its WebView loads and its title. */
    private static void web(String url, String title) {
        Intent intent = AppHost.nextStarted();
        assertEquals(AppShowHtmlActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = AppHost.start(intent);
        // The URL is the last one the page's WebView loaded, read through its Robolectric shadow.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.html_show_web)).getLastLoadedUrl());
        assertEquals(title, text(page, R.id.title));
        // The page is finished and destroyed after the checks, leaving the status screen on top
        // for the next step.
        page.finish();
        AppHost.destroyFinished();
    }

    /** Confirms the call dialog showing the number and returns the dialer's data. */
    private static String dial(Activity screen, String number) {
        // Reads the latest dialog shown, so it must come right after the click that opened it; the
        // number must appear in it before 呼叫 is clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(AppHost.withText(dialog.getWindow().getDecorView(), number));
        Trip.click(AppHost.withText(dialog.getWindow().getDecorView(), "呼叫"));
        Intent intent = AppHost.nextStarted();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        return intent.getDataString();
    }

    private static LatLng centre(Activity screen) {
        // The target of the map's current status, which is the point the map is centred on.
        return ((MapView) screen.findViewById(R.id.order_status_map)).getMap().getMapStatus().target;
    }

    static boolean visible(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
