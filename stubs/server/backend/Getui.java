// Part of the server stand-in for the app's backend: the Getui side that the stubs/ PushManager talks to.
package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * /getui/register gives a new client id; /getui/pull?cid= hands over, in order, the frames queued for the user whose token
 * UpClientId bound to that client id (none while unbound; HTTP 404 for an unknown client id, so that the SDK registers
 * again); /getui/feedback records the app's receipt of one.
 */
final class Getui {
    private final Store s;

    Getui(Store s) {
        this.s = s;
    }

    void handle(Req r) throws IOException {
        String cid = r.get("cid");
        switch (r.path) {
            case "/getui/register":
                cid = s.hex(16);
                s.clients.put(cid, "");
                r.json(Req.obj("clientid", cid));
                break;
            case "/getui/pull":
                if (!s.clients.containsKey(cid)) {
                    r.text(404, "unknown client id");
                    break;
                }
                Store.User u = s.userOfToken(s.clients.get(cid));
                List<Object> out = new ArrayList<>();
                for (Store.Frame f : u == null ? new ArrayList<Store.Frame>() : s.frames) {
                    if (!f.user.equals(u.workNo)) continue;
                    if (f.state.equals("held")) break;
                    if (f.state.equals("queued")) {
                        f.state = "delivered";
                        out.add(Req.obj("taskid", "T" + f.n, "messageid", "M" + f.n, "payload", f.text));
                    }
                }
                r.json(out);
                break;
            case "/getui/feedback":
                for (Store.Frame f : s.frames) {
                    if (("T" + f.n).equals(r.get("taskid")) && f.state.equals("delivered")) f.state = "received";
                }
                r.json(Req.obj("result", "ok"));
                break;
            default:
                r.text(404, "no such action");
        }
    }
}
