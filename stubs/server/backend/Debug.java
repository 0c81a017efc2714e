// Part of the server stand-in for the app's backend: read-outs and settings for tests and for driving it by hand.
package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * /debug/sms?phone= (the last code sent, as text; 404 if none), /debug/frames?phone= (the frames for that user and where
 * each is: queued, held, delivered, received, acked), /debug/orders?phone=, /debug/offer?version=&forced=&content=
 * (the update offered; an empty version offers none).
 */
final class Debug {
    private final Store s;

    Debug(Store s) {
        this.s = s;
    }

    void handle(Req r) throws IOException {
        Store.User u = s.userByPhone(r.get("phone"));
        List<Object> list = new ArrayList<>();
        switch (r.path) {
            case "/debug/sms": {
                Store.Sms sms = s.sms.get(r.get("phone"));
                r.text(sms == null ? 404 : 200, sms == null ? "" : sms.code);
                break;
            }
            case "/debug/frames":
                for (Store.Frame f : s.frames) {
                    if (u != null && f.user.equals(u.workNo)) {
                        list.add(Req.obj("n", f.n, "msgId", f.msgId, "serial", f.serial, "orderId", f.orderId, "state", f.state, "frame", f.text));
                    }
                }
                r.json(list);
                break;
            case "/debug/orders":
                for (Store.Order o : s.orders.values()) {
                    if (u != null && o.user.equals(u.workNo)) {
                        list.add(Req.obj("orderId", o.id, "status", o.status, "payStatus", o.payStatus, "orderType", o.orderType,
                                "driverId", o.driver == null ? "" : o.driver.id, "fare", o.fare, "tip", o.tip, "payMode", o.payMode));
                    }
                }
                r.json(list);
                break;
            case "/debug/offer":
                s.offer(r.get("version"), "1".equals(r.get("forced")) || "true".equals(r.get("forced")), r.get("content"));
                r.json(Req.obj("offer", s.offerVersion, "forced", s.offerForced));
                break;
            default:
                r.text(404, "not found");
        }
    }
}
