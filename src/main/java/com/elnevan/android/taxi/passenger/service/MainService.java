/*
 * A bound Android service. While a client is bound it feeds Baidu location fixes into
 * BaseApplication. For a logged-in user it runs a TCP client on its own thread, stores that
 * client's session in nsession and uses it to send messages. Clients bind, get the instance
 * through localBinder.getService and call doCommond with a code and a string. An APK download runs
 * on a ThreadManger worker. When it finishes, it records the path and posts to a main-thread
 * Handler that shows a notification. A receiver for "apk_hasdown" installs the file only when the
 * broadcast path matches that recorded path.
 */
package com.elnevan.android.taxi.passenger.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.elnevan.android.taxi.passenger.BaseApplication;
import com.elnevan.android.taxi.passenger.db.dao.UserDao;
import com.elnevan.android.taxi.passenger.engine.EngineUtils;
import com.elnevan.android.taxi.passenger.engine.api.remote.PlatformApi;
import com.elnevan.android.taxi.passenger.engine.control.TcpClient;
import com.elnevan.android.taxi.passenger.entity.User;
import com.elnevan.android.taxi.passenger.utils.Config;
import com.elnevan.android.taxi.passenger.utils.DownLoadUtils;
import com.elnevan.android.taxi.passenger.utils.ThreadManger;
import com.wdl.utils.data.GsonUtils;
import com.wdl.utils.data.StringUtils;
import com.wdl.utils.debug.LogUtil;
import com.wdl.utils.system.AppUtils;

import java.io.File;

import org.apache.mina.core.session.IoSession;

/**
 * 主服务类
 */
public class MainService extends Service {
    /**
     * Codes accepted by doCommond; any other value matches no case and doCommond still returns
     * true.
     */
    public static final int COMMOND_REFRESH_USERDETAILS = 0;   //刷新用戶數據
    public static final int COMMOND_DOWN_APK = 1;
    public static final int COMMOND_CONTROL_START = 20;
    public static final int COMMOND_CONTROL_STOP = 21;
    public static final int COMMOND_CONTROL_SEND = 22;

    /**
     * Used only to hand the finished download path from the worker thread to handler.
     */
    private final static int WHAT_DOWNAPK_FINISH = 100;

    private LocationClient locationClient;
    private TcpClient tcpClient;
    private IoSession nsession;   //调度tcp session
    /**
     * Volatile because the download worker writes it while the receiver on the main thread reads
     * it; installs are accepted only for this exact path.
     */
    private volatile String downloadedApkPath;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        onServiceBind();
        return new localBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Only location stops here; the TCP link keeps running until COMMOND_CONTROL_STOP or
        // onDestroy.
        onServiceUnBind();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopConnClient();
    }

    private void onServiceBind() {
        startLocationClient();//开启定位服务
        // The TCP link and profile refresh need a logged-in user, because refreshUserDetails reads
        // that user's work number.
        if (EngineUtils.getInstance().isUserLogin()) {
            startControlService();
            refreshUserDetails();
        }
    }

    private void onServiceUnBind() {
        stopLocationClient();//关闭定位服务
    }


    public class localBinder extends Binder {
        public MainService getService() {
            return MainService.this;
        }
    }

    /**
     * data is the URL for COMMOND_DOWN_APK and the message for COMMOND_CONTROL_SEND, and other
     * codes ignore it; only COMMOND_CONTROL_SEND can return false, when no session exists.
     */
    public boolean doCommond(int commond, String data) {
        boolean result = true;
        switch (commond) {
            case COMMOND_REFRESH_USERDETAILS:
                refreshUserDetails();
                break;
            case COMMOND_DOWN_APK:
                downNewApkBackGround(data);
                break;
            case COMMOND_CONTROL_START:
                startControlService();
                break;
            case COMMOND_CONTROL_STOP:
                stopConnClient();
                break;
            case COMMOND_CONTROL_SEND:
                result = sendMessageToControlCen(data);
                break;
        }
        return result;
    }

    /**
     * 刷新用戶詳情
     */
    public void refreshUserDetails() {
        // On a non-empty response it parses a User, saves it through UserDao and then replaces the
        // in-memory user; the error listener is empty, so a failure leaves both unchanged.
        PlatformApi.getUserDetails(BaseApplication.getInstance().user.getWorkNo(), new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                if (!StringUtils.isEmpty(response.toString())) {
                    User user = GsonUtils.getObj(response.toString(), User.class);

                    UserDao userDao = new UserDao(BaseApplication.getInstance());
                    userDao.upUser(user);

                    BaseApplication.getInstance().user = user;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    public void downNewApkBackGround(final String url) {
        // The receiver is registered before the download starts so it is already listening when
        // the file is done; each call registers one more receiver.
        registerInstallReciver();

        ThreadManger.getInstance().exec(new Runnable() {
            @Override
            public void run() {
                // Progress and errors are only logged, and a failure does not retry or notify.
                DownLoadUtils.downFile(url,
                        "update.apk",
                        "rrcx" + File.separator + "tmp", new DownLoadUtils.DownLoadListener() {
                            @Override
                            public void downLoad(int total, int cur) {
                                LogUtil.log_d("mainservice", "当前进度:" + cur + "/" + total);
                            }

                            @Override
                            public void downFinish(String filePath) {
                                LogUtil.log_d("mainservice", "下载完成");
                                // The path is recorded before the message is sent, so the receiver
                                // can match it when the install broadcast arrives.
                                downloadedApkPath = filePath;
                                Message msg = Message.obtain();
                                msg.what = WHAT_DOWNAPK_FINISH;
                                msg.obj = filePath;
                                handler.sendMessage(msg);
                            }

                            @Override
                            public void downError(String errmsg) {
                                LogUtil.log_d("mainservice", "下载失败：" + errmsg);
                            }
                        });
            }
        });
    }


    /**
     * Created without an explicit Looper, so it binds to the thread that constructs the service,
     * the main thread, and handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_DOWNAPK_FINISH:
                    EngineUtils.getInstance().sendNotifaticonDownFinish(getApplicationContext(), (String) msg.obj);
                    break;
            }
        }
    };

    public void registerInstallReciver() {
        BroadcastReceiver reciever = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String apkPath = intent.getStringExtra("path");
                // A missing extra or a path other than the last download is ignored, so a stale
                // broadcast cannot trigger an install.
                if (apkPath == null || !apkPath.equals(downloadedApkPath))
                    return;
                AppUtils.installApk(new File(apkPath), getApplicationContext());
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("apk_hasdown");
        registerReceiver(reciever, filter);
    }

    private class myBdLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // The city is taken only from a fix that arrives while current_city is empty; every
            // later fix updates currentLocation alone.
            if (StringUtils.isEmpty(BaseApplication.getInstance().current_city))
                BaseApplication.getInstance().current_city = bdLocation.getCity();
            BaseApplication.getInstance().currentLocation = bdLocation;
        }
    }

    /**
     * 开启定位功能
     */
    private void startLocationClient() {
        // The client and its listener are created once and reused, so a rebind calls start again
        // without adding a second listener.
        if (locationClient == null) {//加定位
            locationClient = new LocationClient(getApplicationContext());
            locationClient.setLocOption(Config.getBdLocationClientOptions());
            locationClient.registerLocationListener(new myBdLocationListener());
        }
        locationClient.start();
    }

    /**
     * 关闭定位
     */
    private void stopLocationClient() {
        if (locationClient != null) locationClient.stop();
    }

    /**
     * 请求定位
     */
    private void requestLocation() {
        if (locationClient != null) locationClient.requestLocation();
    }

    /**
     * 开启调度中心连接服务
     */
    private void startControlService() {
        // A missing or dead client is replaced with a fresh one on a new thread; a live client is
        // left alone, so repeated calls do not open extra connections.
        if (tcpClient == null || !tcpClient.isAlive()) {
            tcpClient = new TcpClient();
            tcpClient.setListener(new TcpClient.SocketEngineListener() {
                @Override
                public void connected(IoSession session) {
                    nsession = session;
                }

                @Override
                public void sessionClosed() {
                    nsession = null;
                }
            });
            new Thread(tcpClient).start();
        }
    }

    /**
     * 向调度发送消息
     *
     * @param sendMsg 要发送的消息
     */
    private boolean sendMessageToControlCen(String sendMsg) {
        boolean result = false;

        // With no connected session the message is dropped and false is returned; true means only
        // that the write was issued, since a MINA write is asynchronous.
        if (nsession != null) {
            LogUtil.log_d("control_center", "向调度发送消息：" + sendMsg);
            nsession.write(sendMsg);
            result = true;
        }
        return result;
    }

    /**
     * 停止调度连接
     */
    private void stopConnClient() {
        if (tcpClient != null) tcpClient.stop();
        // Clearing the client means the next startControlService builds a fresh client instead of
        // checking a stopped one.
        tcpClient = null;

        nsession = null;
    }
}
