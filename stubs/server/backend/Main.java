// Part of the server stand-in for the app's backend: starts it on a loopback port, routes and logs each request.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend the app's R.string.url_base and url_base_push name (http://127.0.0.1:18061/). From a test:
 * {@code Main server = Main.start(); ... server.stop();}. From a shell: see stubs/server/README.md.
 */
public final class Main {
    public static final int DEFAULT_PORT = 18061;

    private final Store store = new Store();
    private final Dispatch dispatch = new Dispatch(store);
    private final BKingApi api = new BKingApi(store, dispatch);
    private final PushApi push = new PushApi(store, dispatch);
    private final Getui getui = new Getui(store);
    private final Files files = new Files(store);
    private final Debug debug = new Debug(store);
    private final HttpServer http;
    private final ExecutorService pool;

    private Main(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with fresh state on 127.0.0.1:port. */
    public static Main start(int port) throws IOException {
        return new Main(port);
    }

    public static Main start() throws IOException {
        return start(DEFAULT_PORT);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The last SMS code sent to the phone, or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            Store.Sms sms = store.sms.get(phone);
            return sms == null ? null : sms.code;
        }
    }

    /** Offers an update to every app older than version (null: offer none); forced makes it mandatory. */
    public void offerUpdate(String version, boolean forced, String content) {
        synchronized (store) {
            store.offer(version, forced, content);
        }
    }

    /** The file served as the offered APK (default: a small zip naming the version). */
    public void offerApk(byte[] apk) {
        synchronized (store) {
            store.apk = apk;
        }
    }

    /**
     * The payment platform's callback for a pay serial: the payment is done. Third-party payment is
     * billing, so nothing but a test's own call reaches this (there is no HTTP route to it).
     */
    public void paymentDone(String serial) {
        synchronized (store) {
            dispatch.notifyPaid(serial);
        }
    }

    private void handle(HttpExchange ex) {
        Req r = null;
        try {
            r = new Req(ex);
            String query = ex.getRequestURI().getRawQuery();
            System.out.println(ex.getRequestMethod() + " " + r.path + (query == null ? "" : "?" + query) + (r.body.isEmpty() ? "" : " [" + r.body + "]"));
            synchronized (store) {
                route(r);
            }
        } catch (Dispatch.Refused e) {
            try {
                r.send(409, "application/json; charset=utf-8", ("{\"ok\":false,\"error\":\"" + e.getMessage().replace("\"", "'") + "\"}").getBytes("UTF-8"));
            } catch (IOException ignored) {
                // the client has gone
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
                // the answer had begun
            }
        } finally {
            ex.close();
        }
    }

    private void route(Req r) throws IOException {
        String p = r.path;
        if (p.equalsIgnoreCase("/BKingAPI.ashx")) {
            api.handle(r);
        } else if (p.startsWith("/api/customer/")) {
            push.handle(r);
        } else if (p.startsWith("/getui/")) {
            getui.handle(r);
        } else if (p.startsWith("/driver/") || p.startsWith("/platform/")) {
            Object answer = dispatch.handle(r);
            if (answer == null) r.text(404, "no such action");
            else r.json(answer);
        } else if (p.startsWith("/debug/")) {
            debug.handle(r);
        } else {
            files.handle(r);
        }
    }

    /** Arguments: [port] [--offer VERSION] [--forced] [--content TEXT] [--apk FILE]. */
    public static void main(String[] args) throws IOException {
        int port = DEFAULT_PORT;
        String offer = null, content = null, apk = null;
        boolean forced = false;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--offer")) offer = args[++i];
            else if (args[i].equals("--forced")) forced = true;
            else if (args[i].equals("--content")) content = args[++i];
            else if (args[i].equals("--apk")) apk = args[++i];
            else port = Integer.parseInt(args[i]);
        }
        Main m = start(port);
        if (offer != null) m.offerUpdate(offer, forced, content);
        if (apk != null) m.offerApk(java.nio.file.Files.readAllBytes(Paths.get(apk)));
        System.out.println("backend stand-in on " + m.url() + " : BKingAPI.ashx, api/customer/*, getui/*, driver/*, platform/*, debug/*");
    }
}
