// Part of the server stand-in for the app's backend: the push API under /api/customer (server-api.md §1.8).
package backend;

import java.io.IOException;

/**
 * GetToken issues the ita token (bound to the account named, or later to the account of the first frame sent with it);
 * UpClientId binds a Getui client id to the token, and so to its user; upmsg takes the app's control frames. Answers are
 * {code, msg, data}: 1 ok, 11 token unknown (the app fetches a new one), 0 refused.
 */
final class PushApi {
    private final Store s;
    private final Dispatch dispatch;

    PushApi(Store s, Dispatch dispatch) {
        this.s = s;
        this.dispatch = dispatch;
    }

    void handle(Req r) throws IOException {
        String action = r.path.substring("/api/customer/".length());
        String token = r.header("ita");
        if (action.equalsIgnoreCase("GetToken")) {
            String account = r.get("Account");
            Store.User u = s.userByPhone(account);
            if (!account.isEmpty() && u == null) {
                r.json(answer(0, "账号不存在", ""));
                return;
            }
            String t = s.newToken();
            s.tokens.put(t, u == null ? "" : u.workNo);
            r.json(answer(1, "ok", new Object[] {Req.obj("token", t)}));
        } else if (action.equalsIgnoreCase("uplog")) {
            System.out.println("app log: " + r.get("Msg"));
            r.json(answer(1, "ok", ""));
        } else if (token == null || !s.tokens.containsKey(token)) {
            r.json(answer(11, "token无效", ""));
        } else if (action.equalsIgnoreCase("UpClientId")) {
            if (r.get("ClientId").isEmpty()) {
                r.json(answer(0, "ClientId为空", ""));
                return;
            }
            s.clients.put(r.get("ClientId"), token);
            r.json(answer(1, "ok", ""));
        } else if (action.equalsIgnoreCase("upmsg")) {
            Frames.In f = Frames.parse(r.get("Msg"));
            if (f == null || !f.checkOk) {
                r.json(answer(0, f == null ? "不是控制指令" : "校验码错误", ""));
                return;
            }
            Store.User u = s.userOfToken(token);
            if (u == null) {
                // a token fetched without an account (right after registering) is bound by the frame's account
                u = s.userByPhone(f.account);
                if (u == null) {
                    r.json(answer(11, "token未绑定账号", ""));
                    return;
                }
                s.tokens.put(token, u.workNo);
            }
            try {
                dispatch.fromApp(u, f);
                r.json(answer(1, "ok", ""));
            } catch (Dispatch.Refused | NumberFormatException | IndexOutOfBoundsException e) {
                r.json(answer(0, "指令内容错误: " + e.getMessage(), ""));
            }
        } else {
            r.text(404, "no such action");
        }
    }

    private static Object answer(int code, String msg, Object data) {
        return Req.obj("code", code, "msg", msg, "data", data);
    }
}
