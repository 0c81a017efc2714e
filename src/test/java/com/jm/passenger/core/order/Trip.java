package com.jm.passenger.core.order;

import android.content.Intent;
import android.view.View;

import com.igexin.sdk.PushManager;
import com.jm.passenger.AppHost;
import com.jm.passenger.bean.Order;
import com.jm.passenger.core.order.disptach.OrderPreStatusActivity;
import com.jm.passenger.core.order.status.OrderStatusActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;

/**
 * A trip for the order tests: the passenger signed in with push running as Home starts it, an order
 * sent through the dispatch screen as Home opens it, and the driver's side played through the
 * server stand-in's /driver/* actions.
 */
public final class Trip {
    public static final String PHONE = "13800138000";
    /** The app's default centre; the seeded drivers stand around it. */
    public static final double LAT = 22.548554, LNG = 114.065944;

    private Trip() {
    }

    /** Signs in and starts the Getui client as HomeActivity.initM does. */
    public static void signIn() {
        AppHost.signIn(PHONE, "123456");
        PushManager.getInstance().initialize(RuntimeEnvironment.getApplication());
    }

    /** The order Home's call button hands to the dispatch screen: orderCarType 1 taxi / 2 special car, carType 0 or the class bits. */
    public static Order order(int orderCarType, int carType, double lat, double lng) {
        Order order = new Order();
        order.setOrderCarType(orderCarType);
        order.setCarType(carType);
        order.setStartLat(lat + "");
        order.setStartLng(lng + "");
        order.setStartAddr("海雅百货");
        order.setEndLat("22.540503");
        order.setEndLng("113.934528");
        order.setEndAddr("深圳湾公园");
        order.setPassgerPhone(PHONE);
        return order;
    }

    /** Opens the dispatch screen with the order, as HomeActivity.goPrePage does, and waits until the server holds the new order. */
    public static OrderPreStatusActivity dispatch(Order order) {
        int before = lastOrder() == null ? -1 : orderId();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPreStatusActivity.class);
        intent.putExtra("order", order);
        OrderPreStatusActivity screen = (OrderPreStatusActivity) AppHost.start(intent);
        AppHost.runUntil(() -> lastOrder() != null && orderId() != before, 20000);
        return screen;
    }

    /** The order sent, accepted by the nearest free driver of its kind (or the one named: "driverId=D002"), its status screen open with the details loaded. */
    public static OrderStatusActivity accepted(Order order, String... driver) {
        dispatch(order);
        int id = orderId();
        AppHost.runUntil(() -> frameState(id, "8F03").equals("acked"), 20000);
        driver("accept", id, driver);
        Intent next = nextStarted();
        assertEquals(OrderStatusActivity.class.getName(), next.getComponent().getClassName());
        return open(Integer.parseInt(next.getStringExtra(OrderStatusActivity.EXTRA_ORDERSERNO)));
    }

    /** Opens the order's status screen, as the history list or Home's unfinished-order dialog does, and waits for its details. */
    public static OrderStatusActivity open(int orderId) {
        OrderStatusActivity screen = (OrderStatusActivity) AppHost.start(OrderStatusActivity.getDiyIntent(RuntimeEnvironment.getApplication(), orderId + ""));
        AppHost.runUntil(() -> screen.findViewById(com.jm.passenger.R.id.order_status_details).getVisibility() == View.VISIBLE, 20000);
        return screen;
    }

    /** The next activity the app asks to start, waiting for it. */
    public static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        AppHost.runUntil(() -> (next[0] = AppHost.nextStarted()) != null, 20000);
        return next[0];
    }

    /** Taps the view as a user does: butterknife's listeners take the next tap only after the main looper has run. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The newest order of the passenger on the server, or null. */
    public static JSONObject lastOrder() {
        try {
            JSONArray orders = new JSONArray(get("debug/orders?phone=" + PHONE));
            JSONObject last = null;
            for (int i = 0; i < orders.length(); i++) {
                if (last == null || orders.getJSONObject(i).getInt("orderId") > last.getInt("orderId")) last = orders.getJSONObject(i);
            }
            return last;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static int orderId() {
        try {
            return lastOrder().getInt("orderId");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The order's status on the server. */
    public static int status(int orderId) {
        try {
            JSONArray orders = new JSONArray(get("debug/orders?phone=" + PHONE));
            for (int i = 0; i < orders.length(); i++) {
                if (orders.getJSONObject(i).getInt("orderId") == orderId) return orders.getJSONObject(i).getInt("status");
            }
            throw new AssertionError("no order " + orderId);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Where the order's last frame with that message id is (queued, held, delivered, received, acked), or "" if none. */
    public static String frameState(int orderId, String msgId) {
        try {
            JSONArray frames = new JSONArray(get("debug/frames?phone=" + PHONE));
            String state = "";
            for (int i = 0; i < frames.length(); i++) {
                JSONObject f = frames.getJSONObject(i);
                if (msgId.equals(f.getString("msgId")) && f.optInt("orderId", -1) == orderId) state = f.getString("state");
            }
            return state;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs a driver-side or platform action on the order (query: more parameters, "&a=b...") and returns its answer. */
    public static JSONObject driver(String action, int orderId, String... query) {
        StringBuilder path = new StringBuilder((action.startsWith("platform/") ? "" : "driver/") + action + "?orderId=" + orderId);
        for (String q : query) path.append('&').append(q);
        try {
            return new JSONObject(get(path.toString()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** GET on the server stand-in; fails unless it answers 200. */
    public static String get(String pathAndQuery) {
        return get(pathAndQuery, null);
    }

    /** GET on the server stand-in with the push API's token header (when not null); fails unless it answers 200. */
    public static String get(String pathAndQuery, String token) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL("http://127.0.0.1:18061/" + pathAndQuery).openConnection();
            if (token != null) c.setRequestProperty("ita", token);
            int code = c.getResponseCode();
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; in != null && (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            String body = out.toString("UTF-8");
            assertEquals(pathAndQuery + ": " + body, 200, code);
            return body;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            if (c != null) c.disconnect();
        }
    }
}
