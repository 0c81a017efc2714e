package com.jm.passenger.core.pay;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jm.passenger.AppHost;
import com.jm.passenger.R;
import com.jm.passenger.bean.Order;
import com.jm.passenger.bean.User;
import com.jm.passenger.bean.api.Result;
import com.jm.passenger.core.main.HomeActivity;
import com.jm.passenger.core.order.disptach.OrderPreStatusActivity;
import com.jm.passenger.core.order.status.OrderStatusActivity;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.manger.api.ApiWorks;
import com.jm.passenger.utils.ModuleUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import backend.Main;

import static org.junit.Assert.assertEquals;

/** Shared steps of the payment tests: a signed-in user on Home, money in the wallet, a finished trip. */
public final class Trips {
    public static final String PHONE = "13800138000";

    private Trips() {
    }

    /** Starts Home (which starts the push client) and signs a new account in. */
    public static User home() {
        AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        return AppHost.signIn(PHONE, "123456");
    }

    /**
     * Calls a car from the dispatch screen; the driver accepts (the app opens the order screen),
     * comes, picks up and finishes with the fare and tip. Returns the order screen showing the
     * finished order.
     */
    public static OrderStatusActivity finishedTrip(Main server, int orderCarType, int carType, String fare, String tip) {
        Order order = new Order();
        order.setOrderCarType(orderCarType);
        order.setCarType(carType);
        order.setPassgerPhone(PHONE);
        order.setStartLat("22.548554");
        order.setStartLng("114.065944");
        order.setStartAddr("市民中心");
        order.setEndLat("22.5601");
        order.setEndLng("114.0802");
        order.setEndAddr("莲花山公园");
        order.setOrderTip(tip);
        Intent call = new Intent(RuntimeEnvironment.getApplication(), OrderPreStatusActivity.class);
        AppHost.start(call.putExtra(OrderPreStatusActivity.EXTRACT_ORDER, order));
        final String[] id = new String[1];
        AppHost.runUntil(() -> (id[0] = lastOrder(server)) != null, 20000);
        driver(server, "accept", id[0], "");
        OrderStatusActivity status = (OrderStatusActivity) AppHost.follow(20000);
        View details = status.findViewById(R.id.order_status_details);
        AppHost.runUntil(() -> details.getVisibility() == View.VISIBLE, 20000);
        driver(server, "coming", id[0], "");
        driver(server, "incar", id[0], "");
        driver(server, "finish", id[0], "&fare=" + fare + "&tip=" + tip);
        View finished = status.findViewById(R.id.order_status_finish);
        AppHost.runUntil(() -> finished.getVisibility() == View.VISIBLE, 20000);
        return status;
    }

    /** Recharges the wallet: the recharge serial, the payment platform's callback, then the user's details again. */
    public static void recharge(Main server, String amount) {
        final List<Result> answers = new ArrayList<>();
        User user = AppManger.getInstance().user;
        ApiWorks.getChargeSerNo(user.getWorkNo(), ModuleUtils.DesEncry(amount), "1", answers::add);
        AppHost.runUntil(() -> answers.size() == 1, 20000);
        server.paymentDone(answers.get(0).getResult());
        user.setRMBMoney(null);
        AppManger.getInstance().loginSuccess(user);
        AppHost.runUntil(() -> AppManger.getInstance().user.getRMBMoney() != null, 20000);
    }

    /** The id of the user's last order on the server, or null. */
    public static String lastOrder(Main server) {
        JsonArray orders = JsonParser.parseString(get(server, "debug/orders?phone=" + PHONE)).getAsJsonArray();
        return orders.size() == 0 ? null : orders.get(orders.size() - 1).getAsJsonObject().get("orderId").getAsString();
    }

    /** The server's record of the order (status, payStatus, payMode, fare, tip). */
    public static JsonObject order(Main server, String id) {
        for (JsonElement o : JsonParser.parseString(get(server, "debug/orders?phone=" + PHONE)).getAsJsonArray()) {
            if (o.getAsJsonObject().get("orderId").getAsString().equals(id)) return o.getAsJsonObject();
        }
        throw new AssertionError("no order " + id);
    }

    /** Whether the server has answered (9001, result 00) the app's frame of that kind for the order. */
    public static boolean answered(Main server, String msgId, String orderId) {
        return get(server, "debug/frames?phone=" + PHONE).contains(msgId + "00" + String.format("%08X", Integer.parseInt(orderId)));
    }

    public static void driver(Main server, String action, String orderId, String more) {
        get(server, "driver/" + action + "?orderId=" + orderId + more);
    }

    public static String get(Main server, String path) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(server.url() + path).openConnection();
            assertEquals(path, 200, con.getResponseCode());
            try (InputStream in = con.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toString("UTF-8");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
