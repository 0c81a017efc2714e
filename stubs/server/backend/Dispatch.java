// Part of the server stand-in for the app's backend: the dispatch center, for the passenger's frames and the drivers' actions.
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Frames from the app (8F00 call, 8F09 cancel, 8F20 pay result, 9002 ack) and the HTTP actions a driver's app or the
 * platform would take (/driver/*, /platform/*). Each action changes the order and queues the frame for the
 * passenger, in the order of server-api.md §2.3.
 */
final class Dispatch {
    /** The radius in metres within which drivers are offered an order, and the nearer part counted as "notified". */
    static final int OFFER_RADIUS = 5000, NOTIFY_RADIUS = 3000;
    private static final List<String> ORDER_ACTIONS = Arrays.asList("/driver/accept", "/driver/none", "/driver/coming", "/driver/incar",
            "/driver/finish", "/driver/cancel", "/platform/close");

    /** A refused action: answered with HTTP 409 and the reason. */
    static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refused(String why) {
            super(why);
        }
    }

    private final Store s;

    Dispatch(Store s) {
        this.s = s;
    }

    // ---- frames from the app, through /api/customer/upmsg ----

    void fromApp(Store.User u, Frames.In f) {
        String c = f.content;
        switch (f.msgId) {
            case "8F00":
                call(u, f.serial, c);
                break;
            case "8F09": {
                Store.Order o = own(u, c);
                String result = "01";
                if (o != null && (o.status == 0 || o.status == 10 || o.status == 1 || o.status == 9)) result = "00";
                reply(u, o, f.serial, "8F09", result, Integer.parseInt(c.substring(0, 8), 16));
                if ("00".equals(result)) {
                    int reason = c.length() >= 10 ? Integer.parseInt(c.substring(8, 10), 16) : 0;
                    o.cancelReason = "乘客取消" + (reason > 0 ? "(原因" + reason + ")" : "");
                    o.status = o.status == 0 || o.status == 10 ? 4 : 5;
                    free(o);
                }
                break;
            }
            case "8F20": {
                Store.Order o = own(u, c);
                reply(u, o, f.serial, "8F20", "00", Integer.parseInt(c.substring(0, 8), 16));
                if (o != null && c.startsWith("01", 8) && !"1".equals(o.payStatus) && (o.status == 3 || o.status == 7)) {
                    Store.Payment p = pendingPayment(o);
                    paid(o, p == null ? "app" : p.mode, p == null ? "" : p.couponId);
                    if (p != null) p.paid = true;
                }
                break;
            }
            case "9002":
                if (c.length() < 8) throw new Refused("9002 content too short");
                for (Store.Frame fr : s.frames) {
                    if (fr.user.equals(u.workNo) && fr.serial.equals(c.substring(0, 4)) && fr.msgId.equals(c.substring(4, 8))) fr.state = "acked";
                }
                break;
            case "0002":
                break;
            default:
                throw new Refused("unknown message " + f.msgId);
        }
    }

    /** The user's order named by the first 4 bytes of a content, or null. */
    private Store.Order own(Store.User u, String content) {
        if (content.length() < 8) throw new Refused("content too short");
        Store.Order o = s.orders.get(Integer.parseInt(content.substring(0, 8), 16));
        return o != null && o.user.equals(u.workNo) ? o : null;
    }

    /** 8F00: a new order from the frame, answered 9001 with its serial, then offered to the drivers nearby. */
    private void call(Store.User u, String appSerial, String c) {
        if (c.length() < 100) throw new Refused("8F00 content too short");
        Store.Order o = new Store.Order();
        o.id = s.newOrderId();
        o.user = u.workNo;
        o.orderType = Integer.parseInt(c.substring(2, 4)) == 2 ? 2 : 1;
        o.created = bcdDate(c.substring(4, 16));
        if (o.created == null) o.created = new Date();
        o.startLng = Frames.degrees(c.substring(16, 24));
        o.startLat = Frames.degrees(c.substring(24, 32));
        o.carType = Integer.parseInt(c.substring(52, 54), 16);
        if (c.startsWith("01")) o.booked = bcdDate(c.substring(54, 66));
        o.endLng = Frames.degrees(c.substring(84, 92));
        o.endLat = Frames.degrees(c.substring(92, 100));
        List<String> strings = Frames.strings(c.substring(100));
        o.phone = strings.size() > 0 && !strings.get(0).isEmpty() ? strings.get(0) : u.phone;
        o.tip = strings.size() > 1 ? Math.max(0, Des.amount(strings.get(1))) : 0;
        o.startAddr = strings.size() > 2 ? strings.get(2) : "";
        o.endAddr = strings.size() > 3 ? strings.get(3) : "";
        o.remark = strings.size() > 4 ? strings.get(4) : "";
        s.orders.put(o.id, o);
        reply(u, o, appSerial, "8F00", "00", o.id);
        List<Store.Driver> offered = candidates(o, OFFER_RADIUS);
        int notified = candidates(o, NOTIFY_RADIUS).size();
        queue(o, "8F02", Frames.int4(o.id) + Frames.int4(offered.size()) + Frames.int4(notified));
        if (offered.isEmpty()) {
            queue(o, "8F01", "00" + Frames.int4(o.id));
            o.status = 10;
        } else {
            queue(o, "8F03", Frames.int4(o.id));
        }
    }

    private static Date bcdDate(String hex12) {
        String digits = Frames.bcd(hex12);
        if (digits == null) return null;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyMMddHHmmss");
            f.setLenient(false);
            return f.parse(digits);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Free drivers of the order's kind (and special-car class) within the radius of its start, nearest first. */
    List<Store.Driver> candidates(Store.Order o, double radius) {
        List<Store.Driver> out = new ArrayList<>();
        for (Store.Driver d : s.drivers.values()) {
            boolean kind = d.type == o.orderType && (d.type == 1 || o.carType == 0 || (o.carType & (1 << (d.tier - 1))) != 0);
            if (kind && d.busyWith == null && Store.distance(o.startLat, o.startLng, d.lat, d.lng) <= radius) out.add(d);
        }
        out.sort((a, b) -> Double.compare(Store.distance(o.startLat, o.startLng, a.lat, a.lng), Store.distance(o.startLat, o.startLng, b.lat, b.lng)));
        return out;
    }

    // ---- the drivers' and the platform's actions ----

    Map<String, Object> handle(Req r) {
        String path = r.path;
        if (path.equals("/driver/otherlogin")) return otherLogin(r.get("phone"), r.get("type"), r.get("desc"));
        if (path.equals("/driver/position")) {
            Store.Driver d = driver(r.get("driverId"));
            d.lat = r.getDouble("lat", d.lat);
            d.lng = r.getDouble("lng", d.lng);
            return Req.obj("ok", true, "driverId", d.id, "lat", d.lat, "lng", d.lng);
        }
        if (path.equals("/platform/reply")) {
            Store.Complaint c = null;
            for (Store.Complaint k : s.complaints.values()) if (k.id.equals(r.get("complaintID"))) c = k;
            if (c == null) throw new Refused("no complaint " + r.get("complaintID"));
            c.replies.add(new String[] {r.get("content"), "0", Store.time(new Date())});
            return Req.obj("ok", true, "complaintID", c.id, "replies", c.replies.size());
        }
        if (!ORDER_ACTIONS.contains(path)) return null;
        Store.Order o = s.orders.get(r.getInt("orderId", -1));
        if (o == null) throw new Refused("no order " + r.get("orderId"));
        String frame;
        switch (path) {
            case "/driver/accept":
                frame = accept(o, r.get("driverId"));
                break;
            case "/driver/none":
                need(o, 0);
                frame = queue(o, "8F01", "00" + Frames.int4(o.id));
                o.status = 10;
                break;
            case "/driver/coming":
                need(o, 1);
                frame = queue(o, "8F04", Frames.int4(o.id));
                o.status = 9;
                break;
            case "/driver/incar":
                need(o, 1, 9);
                frame = queue(o, "8F06", Frames.int4(o.id));
                o.status = 2;
                o.getOn = new Date();
                o.driver.lat = o.startLat;
                o.driver.lng = o.startLng;
                break;
            case "/driver/finish":
                frame = finish(o, r);
                break;
            case "/driver/cancel": {
                need(o, 1, 9);
                String reason = r.get("reason").isEmpty() ? "司机取消" : r.get("reason");
                frame = queue(o, "8F08", Frames.int4(o.id) + Frames.str(reason));
                o.cancelReason = reason;
                o.status = 6;
                free(o);
                break;
            }
            case "/platform/close": {
                int status = r.getInt("status", 8);
                if (status != 8 && status != 12) throw new Refused("status must be 8 or 12");
                o.status = status;
                free(o);
                frame = "";
                break;
            }
            default:
                return null;
        }
        return Req.obj("ok", true, "orderId", o.id, "status", o.status, "frame", frame);
    }

    private String accept(Store.Order o, String driverId) {
        need(o, 0);
        Store.Driver d;
        if (driverId.isEmpty()) {
            List<Store.Driver> near = candidates(o, OFFER_RADIUS);
            if (near.isEmpty()) throw new Refused("no free driver near order " + o.id);
            d = near.get(0);
        } else {
            d = driver(driverId);
            if (d.busyWith != null) throw new Refused("driver " + d.id + " is busy with order " + d.busyWith);
            if (d.type != o.orderType) throw new Refused("driver " + d.id + " does not drive this kind of car");
        }
        String frame = queue(o, "8F01", "01" + Frames.int4(o.id) + Frames.gbk(d.carNo));
        o.driver = d;
        d.busyWith = o.id;
        o.status = 1;
        o.acceptSent = true;
        return frame;
    }

    /** 8F05: fare (default: the tariff over the route), tip (default: the order's), minutes, km; paid=1 if settled. */
    private String finish(Store.Order o, Req r) {
        need(o, 2);
        double km = r.getDouble("km", Fares.routeKm(o.startLat, o.startLng, o.endLat, o.endLng));
        int elapsed = (int) ((System.currentTimeMillis() - o.getOn.getTime()) / 60000);
        int minutes = r.getInt("minutes", elapsed > 0 ? elapsed : Fares.minutes(km));
        double[] parts = Fares.parts(o.orderType == 2 ? Fares.tier(o.carType) : 0, km, minutes);
        double fare = Store.round1(r.getDouble("fare", Fares.total(parts)));
        double tip = Store.round1(r.getDouble("tip", o.tip));
        boolean paid = "1".equals(r.get("paid"));
        String prePayNo = "P" + o.id;
        String content = Frames.int4(o.id) + (paid ? "02" : "00") + String.format("%04d", Math.min(minutes, 9999))
                + String.format("%06d", Math.min(Math.round(km), 999999)) + Frames.str(Des.encrypt(Store.money(fare)))
                + Frames.str(Des.encrypt(Store.money(tip))) + Frames.str(prePayNo);
        String frame = queue(o, "8F05", content);
        o.km = km;
        o.minutes = minutes;
        o.fare = fare;
        o.tip = tip;
        o.feeDesc = r.params.containsKey("fare") ? "车费|" + Store.money(fare) + "&" + (tip > 0 ? "小费|" + Store.money(tip) + "&" : "")
                : Fares.desc(parts, km, minutes, tip);
        o.prePayNo = prePayNo;
        o.ended = new Date();
        o.status = 3;
        o.payStatus = "0";
        o.driver.lat = o.endLat;
        o.driver.lng = o.endLng;
        o.driver.success++;
        free(o);
        if (paid) paid(o, "driver", "");
        return frame;
    }

    private Map<String, Object> otherLogin(String phone, String type, String desc) {
        Store.User u = s.userByPhone(phone);
        if (u == null) throw new Refused("no user with phone " + phone);
        String t = type.isEmpty() ? "01" : type;
        if (!t.matches("[0-9A-Fa-f]{2}")) throw new Refused("type is one byte in hex, e.g. 01");
        String d = desc.isEmpty() ? "您的账号已在其他设备登录" : desc;
        return Req.obj("ok", true, "phone", phone, "frame", queue(u, null, "8FB1", t + Frames.str(d), false));
    }

    Map<String, Object> notifyPaid(String serial) {
        Store.Payment p = s.payments.get(serial);
        if (p == null) throw new Refused("no payment " + serial);
        if (p.paid) throw new Refused("payment " + serial + " is paid already");
        p.paid = true;
        if ("recharge".equals(p.kind)) {
            Store.User u = s.users.get(p.user);
            u.balance = Store.round1(u.balance + p.amount);
        } else {
            Store.Order o = s.orders.get(p.orderId);
            if (!"1".equals(o.payStatus)) paid(o, p.mode, p.couponId);
        }
        return Req.obj("ok", true, "serial", serial, "kind", p.kind);
    }

    /** The order is paid: the coupon is used up and the passenger earns a jindou per yuan. */
    void paid(Store.Order o, String mode, String couponId) {
        o.payStatus = "1";
        o.payMode = mode;
        Store.Coupon c = s.coupons.get(couponId);
        if (c != null) {
            c.status = 1;
            c.used = new Date();
        }
        Store.User u = s.users.get(o.user);
        int beans = (int) (o.fare + o.tip);
        u.credits += beans;
        u.credit.add(new String[] {"订单" + o.id + "奖励", String.valueOf(beans), Store.time(new Date())});
    }

    Store.Payment pendingPayment(Store.Order o) {
        for (Store.Payment p : s.payments.values()) if ("trip".equals(p.kind) && p.orderId == o.id && !p.paid) return p;
        return null;
    }

    private void free(Store.Order o) {
        if (o.driver != null && Integer.valueOf(o.id).equals(o.driver.busyWith)) o.driver.busyWith = null;
    }

    private Store.Driver driver(String id) {
        Store.Driver d = s.drivers.get(id);
        if (d == null) throw new Refused("no driver " + id);
        return d;
    }

    private static void need(Store.Order o, int... statuses) {
        for (int st : statuses) if (o.status == st) return;
        throw new Refused("order " + o.id + " has status " + o.status);
    }

    // ---- the queue of frames for each user ----

    /** 9001, the general reply to an app frame. */
    private void reply(Store.User u, Store.Order o, String appSerial, String cmdId, String result, int orderId) {
        queue(u, o, "9001", appSerial + cmdId + result + Frames.int4(orderId), "8F09".equals(cmdId));
    }

    private String queue(Store.Order o, String msgId, String content) {
        boolean holdable = msgId.equals("8F04") || msgId.equals("8F06") || msgId.equals("8F05") || msgId.equals("8F08");
        return queue(s.users.get(o.user), o, msgId, content, holdable);
    }

    /**
     * Queues a frame for the user. Status-screen frames of an accepted order are held until the app has loaded that order's
     * details (server-api.md §2.3 item 3); Getui.pull delivers in order and stops at a held frame.
     */
    private String queue(Store.User u, Store.Order o, String msgId, String content, boolean holdable) {
        Store.Frame f = new Store.Frame();
        for (int i = 0; i < 64 && f.text == null; i++) {
            int serial = s.newSerial();
            f.serial = String.format("%04X", serial);
            f.text = Frames.build(msgId, u.phone, serial, content);
        }
        if (f.text == null) throw new Refused("the app would misread this text (see server-api.md §2.3 item 5): choose other text");
        f.n = s.newFrameNumber();
        f.user = u.workNo;
        f.msgId = msgId;
        f.orderId = o == null ? null : o.id;
        if (holdable && o != null && o.acceptSent && !o.detailsAfterAccept) f.state = "held";
        s.frames.add(f);
        return f.text;
    }

    /** GetSignalOrderDetail_All answered: once the accept has reached the app, the order's held frames may go. */
    void detailsServed(Store.Order o) {
        if (!o.acceptSent || o.detailsAfterAccept) return;
        for (Store.Frame f : s.frames) {
            if ("8F01".equals(f.msgId) && Integer.valueOf(o.id).equals(f.orderId) && "queued".equals(f.state)) return;
        }
        o.detailsAfterAccept = true;
        for (Store.Frame f : s.frames) if (Integer.valueOf(o.id).equals(f.orderId) && "held".equals(f.state)) f.state = "queued";
    }
}
