/*
 * Acts as the app's bound background service and coordinates three jobs: device location, a TCP
 * link to the dispatch centre, and silent download and install of an update APK. Binding starts
 * location updates and, for a logged-in user, opens the dispatch link and refreshes the stored
 * user profile; unbinding stops only location. Clients get the instance through localBinder and
 * drive it with the integer codes accepted by doCommond. The download runs on a worker thread,
 * records the finished file path, then posts to the main-thread handler, and the broadcast
 * receiver installs only that exact file.
 */
package com.jm.passenger.service;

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
import com.jm.passenger.BaseApplication;
import com.jm.passenger.db.dao.UserDao;
import com.jm.passenger.engine.EngineUtils;
import com.jm.passenger.engine.api.remote.PlatformApi;
import com.jm.passenger.engine.control.TcpClient;
import com.jm.passenger.entity.User;
import com.jm.passenger.utils.Config;
import com.jm.passenger.utils.DownLoadUtils;
import com.jm.passenger.utils.ThreadManger;
import com.wdl.utils.data.GsonUtils;
import com.wdl.utils.data.StringUtils;
import com.wdl.utils.debug.LogUtil;
import com.wdl.utils.system.AppUtils;

import java.io.File;

import org.apache.mina.core.session.IoSession;

/**
 * APP主服务
 */

public class MainService extends Service {

    /**
     * Message code the download thread posts to the handler, so the finish notification is sent
     * from the handler's thread rather than from the worker thread.
     */
    private static final int WHAT_DOWNAPK_FINISH = 100;//下载完成

    /**
     * Command codes accepted by doCommond; a code outside these five falls to the default branch
     * and still reports success.
     */
    public static final int COMMOND_REFRESH_USERDETAILS = 0;//刷新个人信息
    public static final int COMMOND_DOWN_APK = 1;//后台静默下载最新安装包

    public static final int COMMOND_CONTROL_START = 20;//连接调度中心
    public static final int COMMOND_CONTROL_STOP = 21;//断开连接调度中心
    public static final int COMMOND_CONTROL_SEND = 22;//发送消息


    /**
     * Created lazily once and reused, so repeated binds do not register extra location listeners.
     */
    private LocationClient locationClient;
    /**
     * Replaced with a fresh client whenever the current one reports it is not alive; set back to
     * null by stopConnClient.
     */
    private TcpClient tcpClient;
    /**
     * Set by the TcpClient listener when a connection opens and cleared when it closes; while it
     * is null, sendMessageToControlCen returns false.
     */
    private IoSession nsession;
    /**
     * Written on the download worker thread and read in the broadcast receiver on another thread,
     * hence volatile; it stays null until the first download finishes.
     */
    private volatile String downloadedApkPath;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind repeats the startup work, and every bind returns a new binder that leads back
        // to this same service instance.
        onServiceBind();
        return new localBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The dispatch link is left open here; it closes only through COMMOND_CONTROL_STOP or
        // onDestroy.
        onServiceUnBind();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopConnClient();
    }

    /**
     * 服务已经绑定
     */
    private void onServiceBind() {
        startLocationClient();
        if (EngineUtils.getInstance().isUserLogin()) {
            startControlService();
            refreshUserDetails();
        }
    }

    /**
     * 服务已经解除绑定
     */
    private void onServiceUnBind() {
        stopLocationClient();
    }

    /**
     * 执行对应的请求
     *
     * @param comm 命令类型
     * @param obj  命令参数
     * @return 命令是否执行成功
     */
    public boolean doCommond(int comm, String obj) {
        // Stays true for every command except a send, so only COMMOND_CONTROL_SEND can return
        // false; for example doCommond(22, "x") with no open session returns false.
        boolean flag = true;
        switch (comm) {
            //刷新个人信息
            case COMMOND_REFRESH_USERDETAILS:
                refreshUserDetails();
                break;
            //下载安装包
            case COMMOND_DOWN_APK:
                downNewApkBackGround(obj);
                break;
            //连接调度中心
            case COMMOND_CONTROL_START:
                startControlService();
                break;
            //断开连接调度中心
            case COMMOND_CONTROL_STOP:
                stopConnClient();
                break;
            //发送消息
            case COMMOND_CONTROL_SEND:
                flag = sendMessageToControlCen(obj);
                break;
            default:
                break;
        }
        return flag;
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserDetails() {
        // Needs BaseApplication's user to be set, because its work number keys the request.
        PlatformApi.getUserDetails(BaseApplication.getInstance().user.getWorkNo(), new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // An empty response is ignored and the current user is kept; otherwise the parsed
                // user is saved through UserDao and also replaces the in-memory copy.
                if (!StringUtils.isEmpty(response.toString())) {
                    User tuser = GsonUtils.getObj(response.toString(), User.class);
                    //直接更新
                    UserDao dao = new UserDao(BaseApplication.getInstance());
                    dao.upUser(tuser);
                    BaseApplication.getInstance().user = tuser;
                }
            }
        }, new Response.ErrorListener() {
            // Request failures are dropped, so the previous user data stays in place.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * 在后台悄悄下载最新安装包
     */
    public void downNewApkBackGround(final String url) {
        // The receiver is registered before the download starts, so it is already listening when
        // the finished file's broadcast arrives.
        registerInstallReciver();
        ThreadManger.getInstance().exec(new Runnable() {
            @Override
            public void run() {
                // Saves the file as update.apk in the rrcx/tmp directory; progress callbacks are
                // only logged.
                DownLoadUtils.downFile(url, "update.apk", "rrcx" + File.separator + "tmp", new DownLoadUtils.DownLoadListener() {
                    @Override
                    public void downLoad(int max, int progress) {
                        LogUtil.log_d("mainservice", "当前进度:" + progress + "/" + max);
                    }

                    @Override
                    public void downFinish(String absolutePath) {
                        LogUtil.log_d("mainservice", "下载完成");
                        // The path is recorded before the message is posted, so a broadcast naming
                        // this file passes isDownloadedApk.
                        downloadedApkPath = absolutePath;
                        Message msg = Message.obtain();
                        msg.what = WHAT_DOWNAPK_FINISH;
                        msg.obj = absolutePath;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void downError(String err) {
                        // On failure only a log line is written and downloadedApkPath keeps
                        // whatever value it had before.
                        LogUtil.log_d("mainservice", "下载失败：" + err);
                    }
                });

            }
        });
    }

    /**
     * 注册安装程序广播
     */
    public void registerInstallReciver() {
        BroadcastReceiver reciver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast supplies the file path in its "path" extra; any path other than
                // the one this service downloaded is ignored.
                String apkPath = intent.getStringExtra("path");
                if (!isDownloadedApk(apkPath)) {
                    return;
                }
                File apkFile = new File(apkPath);
                AppUtils.installApk(apkFile, getApplicationContext());
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("apk_hasdown");
        registerReceiver(reciver, intentFilter);
    }

    /**
     * 判断路径是否为本服务下载完成的安装包
     */
    private boolean isDownloadedApk(String apkPath) {
        // Reads the volatile field once, so the null check and the comparison use the same value.
        String expected = downloadedApkPath;
        // Before any download has finished the expected path is null, so every broadcast is
        // rejected.
        if (apkPath == null || expected == null) {
            return false;
        }
        try {
            // Canonical paths let two spellings of the same file match, for example one containing
            // "dir/../" and one without it.
            return new File(apkPath).getCanonicalPath().equals(new File(expected).getCanonicalPath());
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /**
     * Created with the no-argument Handler constructor, which binds it to the looper of the
     * creating thread, the service's main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_DOWNAPK_FINISH:
                    //通知提示下载完成
                    EngineUtils.getInstance().sendNotifaticonDownFinish(getApplicationContext(), (String) msg.obj);
                    break;
            }
        }
    };

    private class myBdLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // The city is filled only while it is empty, so the first fix sets it and later fixes
            // never overwrite it; the full location is replaced on every fix.
            if (StringUtils.isEmpty(BaseApplication.getInstance().current_city)) {
                BaseApplication.getInstance().current_city = bdLocation.getCity();
            }
            BaseApplication.getInstance().currentLocation = bdLocation;
        }
    }

    /**
     * 启动定位客户端
     */
    private void startLocationClient() {
        if (locationClient == null) {
            locationClient = new LocationClient(getApplicationContext());
            locationClient.setLocOption(Config.getBdLocationClientOptions());
            locationClient.registerLocationListener(new myBdLocationListener());
        }
        // Called on every bind, even when the client already exists.
        locationClient.start();
    }

    /**
     * 停止定位客户端
     */
    private void stopLocationClient() {
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    /**
     * 开始请求定位
     */
    private void requestLocation() {
        // Does nothing until startLocationClient has created the client.
        if (locationClient != null) {
            locationClient.requestLocation();
        }
    }

    /**
     * 开启连接调度中心组件
     */
    private void startControlService() {
        // A new client is built only when none exists or the existing one reports it is not alive,
        // so repeated starts while connected do nothing.
        if (tcpClient == null || (!tcpClient.isAlive())) {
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
            // The client runs on its own thread; nsession stays null until its connected callback
            // fires.
            new Thread(tcpClient).start();
        }
    }

    /**
     * 发送消息给调度中心
     *
     * @param msg 发送消息
     * @return 是否发送成功
     */
    private boolean sendMessageToControlCen(String msg) {
        boolean flag = false;
        if (nsession == null) {
            flag = false;
        } else {
            LogUtil.log_d("control_center", "向调度发送消息：" + msg);
            // A true result means the message was handed to the session's write call, not that the
            // dispatch centre received it.
            nsession.write(msg);
            flag = true;
        }
        return flag;
    }

    /**
     * 停止与调度中心连接
     */
    private void stopConnClient() {
        if (tcpClient != null) {
            tcpClient.stop();
        }
        // Both fields are cleared so the next start builds a fresh client and sends fail until the
        // new session connects.
        tcpClient = null;
        nsession = null;
    }

    public class localBinder extends Binder {
        public MainService getService() {
            return MainService.this;
        }
    }

}
