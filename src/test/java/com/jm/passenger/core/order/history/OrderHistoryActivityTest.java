/*
 * Drives the order-history screen under Robolectric against a backend that starts fresh for each
 * test. Orders are placed through the app's own upload command and advanced with driver-side HTTP
 * calls. The screen's rows, tab filtering, paging and row buttons are then checked against what
 * was placed. Each test signs in with PHONE before placing orders, and every debug query filters
 * by that same phone. The order-reading helpers (order, status, fare, find, delivered8F01) all
 * read the server's debug lists through get, which fails the test on any response other than 200.
 */
package com.jm.passenger.core.order.history;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jm.passenger.AppHost;
import com.jm.passenger.Constants;
import com.jm.passenger.R;
import com.jm.passenger.bean.Order;
import com.jm.passenger.bean.PayInfo;
import com.jm.passenger.core.main.HomeActivity;
import com.jm.passenger.core.order.status.OrderStatusActivity;
import com.jm.passenger.core.pay.main.PayActivity;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.manger.api.ApiWorks;
import com.jm.passenger.manger.push.cmd.ControlCmd;

import com.library.weidget.AutoLoadRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import backend.Main;

import static com.jm.passenger.core.ListRows.pull;
import static com.jm.passenger.core.ListRows.row;
import static com.jm.passenger.core.ListRows.rows;
import static com.jm.passenger.core.ListRows.scrollToEnd;
import static com.jm.passenger.core.ListRows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderHistoryActivityTest {
    /**
     * Used both to sign in and as the phone filter in the debug queries, so the orders and frames
     * read back are this passenger's own.
     */
    private static final String PHONE = "13800138000";
    /**
     * A new backend for each test; get joins its url() with each path after dropping the path's
     * leading slash.
     */
    private Main server;

    @Before
    public void startServer() throws Exception {
        server = Main.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // Home's drawer opens the history; the tabs split the orders by kind and a row opens its order.
    @Test
    public void historyFromTheDrawerSplitsTheOrdersByTab() throws Exception {
        // The cast keeps this HomeActivity instance so its drawer button can be clicked once the
        // orders exist.
        HomeActivity home = (HomeActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        AppHost.signIn(PHONE, "123456");
        // The taxi order is driven to finished and the special-car order is left open, so each tab
        // holds exactly one order and the two carry different labels.
        int taxi = order(Constants.CARTYPE_TAXI, null);
        drive(taxi, "accept", "incar", "finish");
        int specar = order(Constants.CARTYPE_SPECAR, null);

        home.findViewById(R.id.indexmenu_history).performClick();
        // The drawer click starts the history; follow returns that started activity so its list
        // can be read.
        Activity history = AppHost.follow(20000);
        AutoLoadRecyclerView list = history.findViewById(R.id.order_history_list);
        AppHost.runUntil(() -> rows(list) == 2, 20000);
        // Newest first: the later special-car order shows 未完成 above the finished but unpaid taxi's
        // 未支付.
        assertEquals(Arrays.asList("未完成", "未支付"), labels(list));

        history.findViewById(R.id.order_histroy_rb_taxi).performClick();
        // Choosing the taxi tab needs its own load, so the wait is for the count to drop from two
        // to one; the plate comes from the driver who accepted.
        AppHost.runUntil(() -> rows(list) == 1, 20000);
        assertEquals("粤B12345", text(row(list, 0), R.id.order_history_item_carcode));
        history.findViewById(R.id.order_histroy_rb_specar).performClick();
        // The label is part of the wait because a single taxi row from the previous tab would also
        // give a count of one.
        AppHost.runUntil(() -> rows(list) == 1 && "未完成".equals(text(row(list, 0), R.id.order_history_item_orderstutus)), 20000);

        row(list, 0).performClick();
        Intent opened = AppHost.nextStarted();
        assertEquals(OrderStatusActivity.class.getName(), opened.getComponent().getClassName());
        // The row hands its order id to the status screen as a string extra named orderserno.
        assertEquals(String.valueOf(specar), opened.getStringExtra("orderserno"));
    }

    // A tab chosen while the last tab's page is on its way shows only its own orders.
    @Test
    public void aPageForTheTabLeftIsDropped() throws Exception {
        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        AppHost.signIn(PHONE, "123456");
        order(Constants.CARTYPE_TAXI, null);
        order(Constants.CARTYPE_SPECAR, null);
        Activity history = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OrderHistoryActivity.class));
        AutoLoadRecyclerView list = history.findViewById(R.id.order_history_list);
        AppHost.runUntil(() -> rows(list) == 2, 20000);
        // The two clicks come with no wait between them, so the special-car page can still arrive
        // after the taxi tab has been chosen.
        history.findViewById(R.id.order_histroy_rb_specar).performClick();
        history.findViewById(R.id.order_histroy_rb_taxi).performClick();
        // A fixed two-second window lets any late page land; the wait ends on the clock, not on
        // the list.
        long answered = System.currentTimeMillis() + 2000;
        AppHost.runUntil(() -> System.currentTimeMillis() > answered, 20000);
        // One row whose car-type text is the taxi string shows the late special-car page was not
        // drawn into the taxi tab.
        assertEquals(1, rows(list));
        assertEquals(history.getString(R.string.taxi), text(row(list, 0), R.id.order_history_item_cartype));
    }

    // The row label: unfinished, or expired once a booked time has passed; paid or unpaid once finished; cancelled; closed.
    @Test
    public void rowLabelsFollowStatusPaymentAndBookingTime() throws Exception {
        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        AppHost.signIn(PHONE, "123456");
        // Eight orders in this sequence: a finished special car, an open taxi, a taxi booked an
        // hour ago, one booked an hour ahead, a finished unpaid taxi, one finished with paid=1,
        // one accepted then cancelled, and one closed by the platform.
        drive(order(Constants.CARTYPE_SPECAR, null), "accept", "incar", "finish");
        order(Constants.CARTYPE_TAXI, null);
        // 3600000 ms is one hour, giving one booking already past and one still ahead.
        order(Constants.CARTYPE_TAXI, new Date(System.currentTimeMillis() - 3600000));
        order(Constants.CARTYPE_TAXI, new Date(System.currentTimeMillis() + 3600000));
        drive(order(Constants.CARTYPE_TAXI, null), "accept", "incar", "finish");
        drive(order(Constants.CARTYPE_TAXI, null), "accept", "incar", "finish?paid=1");
        // The last order is closed through the platform endpoint with status 8, its id taken
        // inline from order.
        drive(order(Constants.CARTYPE_TAXI, null), "accept", "cancel");
        get("/platform/close?status=8&orderId=" + order(Constants.CARTYPE_TAXI, null));

        Activity history = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OrderHistoryActivity.class));
        AutoLoadRecyclerView list = history.findViewById(R.id.order_history_list);
        AppHost.runUntil(() -> rows(list) == 8, 20000);
        // Rows run newest first, so the list reverses the placing order: closed, cancelled, paid,
        // unpaid, the future booking still 未完成, the past booking 已过期, the open taxi 未完成, and the
        // special car's 未支付 at the bottom.
        assertEquals(Arrays.asList("已关闭", "已取消", "已支付", "未支付", "未完成", "已过期", "未完成", "未支付"), labels(list));
        // the special car's pay button, on a row once used by a taxi's
        assertEquals("立即支付", text(row(list, 7), R.id.order_history_item_paynow));
    }

    // Each tab keeps its own list and page count: load-more asks for the next page of that tab only,
    // and a pull reloads the first page.
    @Test
    public void pagingIsKeptPerTab() throws Exception {
        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        AppHost.signIn(PHONE, "123456");
        // Ten taxi orders span two loads: the first shows eight rows and load-more brings the
        // remaining two.
        for (int i = 0; i < 10; i++) {
            order(Constants.CARTYPE_TAXI, null);
        }
        Activity history = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OrderHistoryActivity.class));
        AutoLoadRecyclerView list = history.findViewById(R.id.order_history_list);
        View empty = history.findViewById(R.id.nocontent);
        AppHost.runUntil(() -> rows(list) == 8, 20000);
        // Scrolling to the end triggers load-more; the count rising to ten shows the second page
        // was appended.
        scrollToEnd(list);
        AppHost.runUntil(() -> rows(list) == 10, 20000);

        history.findViewById(R.id.order_histroy_rb_specar).performClick();
        // The special-car tab has no orders, so the empty view becoming visible is what the test
        // waits on.
        AppHost.runUntil(() -> empty.getVisibility() == View.VISIBLE, 20000);
        assertEquals(0, rows(list));
        history.findViewById(R.id.order_histroy_rb_all).performClick();
        // No wait after going back to all: its ten rows show at once from the list kept for that
        // tab, and the empty view hides again.
        assertEquals(10, rows(list));
        assertEquals(View.GONE, empty.getVisibility());
        scrollToEnd(list);
        // A further load-more on all finds nothing past ten; once loading stops the count must
        // still be ten, so no page was appended twice.
        AppHost.runUntil(() -> !list.isLoadingMore(), 20000);
        assertEquals(10, rows(list));

        history.findViewById(R.id.order_histroy_rb_taxi).performClick();
        // The taxi tab keeps its own page count and starts at the first page, even though all has
        // already reached the second.
        AppHost.runUntil(() -> rows(list) == 8, 20000);
        scrollToEnd(list);
        AppHost.runUntil(() -> rows(list) == 10, 20000);

        // A pull on the refresh layout reloads only the first page, so the count falls back from
        // ten to eight.
        pull(history.findViewById(R.id.order_history_refresh));
        AppHost.runUntil(() -> rows(list) == 8, 20000);
    }

    // A row's call button asks, then dials the driver; its pay button settles a taxi fare as cash in place and
    // hands a special-car order to the pay screen, closing the history.
    @Test
    public void rowButtonsCallTheDriverAndPay() throws Exception {
        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        AppHost.signIn(PHONE, "123456");
        // The special car finishes first and the taxi second, so the taxi is row 0 and the special
        // car row 1.
        int specar = order(Constants.CARTYPE_SPECAR, null);
        drive(specar, "accept", "incar", "finish");
        int taxi = order(Constants.CARTYPE_TAXI, null);
        drive(taxi, "accept", "incar", "finish");
        Activity history = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OrderHistoryActivity.class));
        AutoLoadRecyclerView list = history.findViewById(R.id.order_history_list);
        AppHost.runUntil(() -> rows(list) == 2, 20000);

        // The row view is kept so the same row's label and button can be read after the cash
        // click.
        View taxiRow = row(list, 0);
        taxiRow.findViewById(R.id.order_history_item_calldriver).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(AppHost.withText(dialog, "是否呼叫司机?"));
        AppHost.withText(dialog, "呼叫").performClick();
        Intent dial = AppHost.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Confirming with 呼叫 in the latest dialog starts ACTION_DIAL with the accepting driver's
        // number as a tel: URI.
        assertEquals("tel:13900000001", dial.getDataString());

        Button cash = taxiRow.findViewById(R.id.order_history_item_paynow);
        // For a taxi the pay button reads 已现金支付; clicking it relabels the row 已支付 and hides the
        // button straight away, before the server is checked.
        assertEquals("已现金支付", cash.getText().toString());
        cash.performClick();
        assertEquals("已支付", text(taxiRow, R.id.order_history_item_orderstutus));
        assertEquals(View.GONE, cash.getVisibility());
        // The server's status for the taxi reaching 11 shows the cash payment was also sent to the
        // backend.
        AppHost.runUntil(() -> status(taxi) == 11, 20000);

        // The special car's pay button goes to the pay screen instead of settling in place.
        row(list, 1).findViewById(R.id.order_history_item_paynow).performClick();
        Intent pay = AppHost.nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        PayInfo info = (PayInfo) pay.getSerializableExtra("payinfo");
        assertEquals(String.valueOf(specar), info.getOrderSerno());
        assertEquals(Constants.CARTYPE_SPECAR, info.getOrderType());
        // The amount carried in PayInfo is a string; it must equal fare plus tip from the server
        // record, to within 0.001.
        assertEquals(fare(specar), Double.parseDouble(info.getPay_price()), 0.001);
        assertTrue(history.isFinishing());
    }

    /**
     * Reads the status label of each row in screen order; rows(list) is read again on each pass.
     */
    private static List<String> labels(AutoLoadRecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            out.add(text(row(list, i), R.id.order_history_item_orderstutus));
        }
        return out;
    }

    /** Sends the app's own 8F00 for an order of that kind (booked for the time, if any); returns the server's order id. */
    private int order(int orderCarType, Date booked) throws IOException {
        // Start and end points, addresses and phone are fixed, so only the car type and booking
        // time differ between orders.
        Order o = new Order();
        o.setOrderCarType(orderCarType);
        // A special-car order gets carType 1; any other kind gets 0.
        o.setCarType(orderCarType == Constants.CARTYPE_SPECAR ? 1 : 0);
        o.setStartLat("22.548554");
        o.setStartLng("114.065944");
        o.setStartAddr("市民中心");
        o.setEndLat("22.560100");
        o.setEndLng("114.080200");
        o.setEndAddr("莲花山公园");
        o.setPassgerPhone(PHONE);
        o.setCreateDate(new Date());
        o.setBookDate(booked);
        // The count taken before sending lets the wait spot the new order, which goes out through
        // the app's control channel rather than HTTP.
        int before = orders().size();
        AppManger.getInstance().sendMsgToControl(ControlCmd.getUploadOrderCmd(o));
        AppHost.runUntil(() -> orders().size() > before, 20000);
        List<Map<String, Object>> all = orders();
        // The id is read from the last entry, so the server's list is taken to hold the newest
        // order last; Gson parses JSON numbers in a Map<String, Object> as Double, hence the
        // Number cast and intValue.
        return ((Number) all.get(all.size() - 1).get("orderId")).intValue();
    }

    /** Runs the driver-side actions on the order; after an accept, loads its details as the app does so no frame is held. */
    private void drive(int orderId, String... actions) throws IOException {
        for (String action : actions) {
            get("/driver/" + action + (action.contains("?") ? "&" : "?") + "orderId=" + orderId);
            if (action.equals("accept")) {
                // A one-element array lets the callback lambda set a flag that the wait can read.
                final boolean[] loaded = new boolean[1];
                // The accept frame must be past the queued state before the order details are
                // requested.
                AppHost.runUntil(() -> delivered8F01(orderId), 20000);
                ApiWorks.getOrderDetailByOrderSerNo(String.valueOf(orderId), d -> loaded[0] = true);
                AppHost.runUntil(() -> loaded[0], 20000);
            }
        }
    }

    private int status(int orderId) {
        return ((Number) find(orderId).get("status")).intValue();
    }

    /**
     * Fare plus tip, both from the server's debug record; this is the total the pay screen is
     * checked against.
     */
    private double fare(int orderId) {
        Map<String, Object> o = find(orderId);
        return ((Number) o.get("fare")).doubleValue() + ((Number) o.get("tip")).doubleValue();
    }

    /**
     * Linear search over a fresh read of /debug/orders; an unknown id fails the test with an
     * AssertionError instead of returning null.
     */
    private Map<String, Object> find(int orderId) {
        for (Map<String, Object> o : orders()) {
            if (((Number) o.get("orderId")).intValue() == orderId) {
                return o;
            }
        }
        throw new AssertionError("no order " + orderId);
    }

    /**
     * Only the first 8F01 frame for the order counts; any state but queued means delivered, and no
     * matching frame gives false.
     */
    private boolean delivered8F01(int orderId) {
        for (Map<String, Object> f : json(frames())) {
            if ("8F01".equals(f.get("msgId")) && f.get("orderId") != null && ((Number) f.get("orderId")).intValue() == orderId) {
                return !"queued".equals(f.get("state"));
            }
        }
        return false;
    }

    private String frames() {
        return uncheckedGet("/debug/frames?phone=" + PHONE);
    }

    private List<Map<String, Object>> orders() {
        return json(uncheckedGet("/debug/orders?phone=" + PHONE));
    }

    /**
     * Parses a JSON array of objects into maps; a new Gson is built on each call.
     */
    private static List<Map<String, Object>> json(String text) {
        return new Gson().fromJson(text, new TypeToken<List<Map<String, Object>>>() { }.getType());
    }

    /**
     * Turns IOException into IllegalStateException so the helpers used inside wait conditions need
     * not declare a checked exception.
     */
    private String uncheckedGet(String path) {
        try {
            return get(path);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private String get(String path) throws IOException {
        // substring(1) drops the path's leading slash, so server.url() is expected to end with
        // one.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path.substring(1)).openConnection();
        // The status is checked before the body is read, and a failure message names the path that
        // failed.
        assertEquals(path, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
