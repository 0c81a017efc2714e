// Stand-in for the Getui push SDK (2.x receiver API): client id and transparent messages from the server stand-in (stubs/server).
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * initialize(Context) registers with the push server named by R.string.url_base_push (GET getui/register) on a background
 * thread, hands the client id to the app's receiver (action 10002, "clientid"), then polls getui/pull for the frames queued
 * for that client id about twice a second and hands each over (action 10001, "payload", "taskid", "messageid"). The
 * receiver is reached as Getui 2.x reaches it: a broadcast "com.igexin.sdk.action." + the manifest's PUSH_APPID, to this
 * package, on the main thread. One client id per process; when the server no longer knows it (restarted), a new one is
 * fetched and handed over again.
 */
public class PushManager {
    private static final String TAG = "PushManager";
    private static final long POLL_MILLIS = 500;
    private static PushManager instance;

    private volatile Context context;
    private volatile String clientId;
    private volatile boolean announce;
    private Thread worker;

    public static synchronized PushManager getInstance() {
        if (instance == null) instance = new PushManager();
        return instance;
    }

    public synchronized void initialize(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        announce = true; // each initialize hands the client id over again, as Getui does
        if (worker == null) {
            worker = new Thread(this::run, "getui-stand-in");
            worker.setDaemon(true);
            worker.start();
        }
    }

    /** Reports the receipt of a transparent message; true when the report was taken (it is sent in the background). */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionId) {
        final String cid = clientId;
        if (cid == null || taskid == null || messageid == null) return false;
        final Context c = context;
        new Thread(() -> {
            try {
                get(c, "getui/feedback?cid=" + enc(cid) + "&taskid=" + enc(taskid) + "&messageid=" + enc(messageid) + "&actionid=" + actionId);
            } catch (IOException e) {
                Log.w(TAG, "feedback: " + e);
            }
        }, "getui-feedback").start();
        return true;
    }

    private void run() {
        while (true) {
            Context c = context;
            try {
                if (clientId == null) {
                    clientId = new JSONObject(get(c, "getui/register?pkg=" + enc(c.getPackageName()))).getString("clientid");
                    announce = true;
                }
                if (announce) {
                    announce = false;
                    Bundle b = new Bundle();
                    b.putInt("action", 10002);
                    b.putString("clientid", clientId);
                    deliver(c, b);
                }
                String pulled = get(c, "getui/pull?cid=" + enc(clientId));
                if (pulled == null) {
                    clientId = null; // unknown to the server: register again
                    continue;
                }
                JSONArray frames = new JSONArray(pulled);
                for (int i = 0; i < frames.length(); i++) {
                    JSONObject f = frames.getJSONObject(i);
                    Bundle b = new Bundle();
                    b.putInt("action", 10001);
                    b.putByteArray("payload", f.getString("payload").getBytes("UTF-8"));
                    b.putString("taskid", f.getString("taskid"));
                    b.putString("messageid", f.getString("messageid"));
                    deliver(c, b);
                }
            } catch (Exception e) {
                Log.w(TAG, "push server: " + e);
            }
            try {
                Thread.sleep(POLL_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void deliver(final Context c, Bundle extras) {
        final Intent intent = new Intent("com.igexin.sdk.action." + appId(c));
        intent.setPackage(c.getPackageName());
        intent.putExtras(extras);
        new Handler(Looper.getMainLooper()).post(() -> c.sendBroadcast(intent));
    }

    private static String appId(Context c) {
        try {
            ApplicationInfo info = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
            Object id = info.metaData == null ? null : info.metaData.get("PUSH_APPID");
            return id == null ? "" : id.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The body of a GET under the push base URL; null on HTTP 404. */
    private static String get(Context c, String path) throws IOException {
        int id = c.getResources().getIdentifier("url_base_push", "string", c.getPackageName());
        String base = c.getString(id);
        HttpURLConnection con = (HttpURLConnection) new URL(base + (base.endsWith("/") ? "" : "/") + path).openConnection();
        con.setConnectTimeout(10000);
        con.setReadTimeout(10000);
        try {
            if (con.getResponseCode() == 404) return null;
            if (con.getResponseCode() != 200) throw new IOException("HTTP " + con.getResponseCode());
            try (InputStream in = con.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toString("UTF-8");
            }
        } finally {
            con.disconnect();
        }
    }

    private static String enc(String s) throws IOException {
        return URLEncoder.encode(s, "UTF-8");
    }
}
