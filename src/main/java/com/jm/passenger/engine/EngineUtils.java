/*
 * Process-wide helper for login state and for forwarding numbered commands to MainService. Login
 * state lives in BaseApplication.user and is mirrored in the "user_id" preference and the user
 * table. loginSuccess writes all three and sends commands 20 and 0, and loginOut clears them and
 * sends 21. checkRemberUser restores a saved user by replaying loginSuccess. Every command goes
 * through doServiceCommond, which returns false while the service is not yet bound.
 */
package com.jm.passenger.engine;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;

import com.jm.passenger.BaseApplication;
import com.jm.passenger.R;
import com.jm.passenger.db.dao.UserDao;
import com.jm.passenger.entity.User;
import com.wdl.utils.data.SpUtils;
import com.wdl.utils.data.StringUtils;

public class EngineUtils {
    private static EngineUtils instance;
    /**
     * Captured once when the singleton is built, so it must be created after BaseApplication has
     * set its instance, as BaseApplication.init does.
     */
    private BaseApplication baseApplication = BaseApplication.getInstance();

    private EngineUtils() {
    }

    /**
     * Same lazy creation as getInstance, without returning the instance.
     */
    public static void init() {
        if (instance == null) {
            instance = new EngineUtils();
        }
    }

    public static EngineUtils getInstance() {

        if (instance == null) {
            instance = new EngineUtils();
        }
        return instance;
    }


    public boolean isUserLogin() {
        return baseApplication.user != null;
    }


    public void loginSuccess(User user) {
        if (user != null) {
            SpUtils.setParam(baseApplication.getApplicationContext(), "user_id", user.getWorkNo());
            UserDao userDao = new UserDao(baseApplication.getApplicationContext());
            userDao.upUser(user);
            baseApplication.user = user;
            // Command numbers are interpreted by MainService.doCommond and are sent in the order
            // 20, then 0.
            doServiceCommond(20, null);
            doServiceCommond(0, null);
        }
    }

    public void loginOut() {
        SpUtils.setParam(baseApplication.getApplicationContext(), "user_id", "");
        UserDao userDao = new UserDao(baseApplication.getApplicationContext());
        // Requires a logged-in user, since the row is removed by the current user's work number
        // before user is cleared.
        userDao.delUserByID(baseApplication.user.getWorkNo());
        baseApplication.user = null;
        doServiceCommond(21, null);
    }


    public void checkRemberUser() {
        String userID = (String) SpUtils.getParam(baseApplication.getApplicationContext(), "user_id", "");
        // An empty preference value means no saved login, so nothing is restored.
        if (!StringUtils.isEmpty(userID)) {
            UserDao userDao = new UserDao(baseApplication.getApplicationContext());
            User user = userDao.getUserByID(userID);
            if (user != null) {
                loginSuccess(user);

            }
        }

    }

    /**
     * 控制指令
     */
    public boolean sendControlCmd(String cmdStr) {
        // Sent as command 22 with the command text as value; false when the service is unbound or
        // doCommond returns false.
        return doServiceCommond(22, cmdStr);
    }

    //===================service 操作============================
    public boolean doServiceCommond(int direction, String value) {
        boolean result = false;
        if (baseApplication.mainService != null) {
            result = baseApplication.mainService.doCommond(direction, value);
        }
        return result;
    }


    /**
     * 发送通知栏信息==》软件更新
     */
    public void sendNotifaticonDownFinish(Context context, String fileUrl) {


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        mBuilder.setTicker(context.getString(R.string.gengxinwancheng));// 第一次提示消息的时候显示在通知栏上
        mBuilder.setContentTitle(context.getString(R.string.gengxinwancheng));
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);// 设置通知的小图标
        mBuilder.setContentText(context.getString(R.string.dianjianzhuang));// 设置通知内容

        mBuilder.setAutoCancel(true);

        // Tapping the notification fires the "apk_hasdown" broadcast with the downloaded file path
        // under "path".
        Intent intent = new Intent("apk_hasdown");
        intent.putExtra("path", fileUrl);


        // The request code is the current time in seconds, so a call in a later second gets its
        // own PendingIntent. Within the same second, FLAG_UPDATE_CURRENT refreshes the extras of
        // the existing one.
        int reqcode = (int) (System.currentTimeMillis() / 1000L);
        PendingIntent pi = PendingIntent.getBroadcast(context, reqcode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 当点击消息时就会向系统发送pendingIntent意图
        mBuilder.setContentIntent(pi);

        NotificationManager nm =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 2 makes a later call replace the earlier notification instead of adding
        // another.
        nm.notify(2, mBuilder.build()); // 运行notification，消息再状态栏顶部显示
    }
}
