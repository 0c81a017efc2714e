/*
 * Lazily created singleton that screens share for account state and for commands to MainService.
 * It captures the BaseApplication once, when it is constructed. Login stores the work number in
 * SharedPreferences, saves the user through UserDao, sets BaseApplication.user and then sends
 * numeric commands to the service; logout clears the same three places and sends another command.
 * Every command goes through doServiceCommond, which returns false while MainService is not yet
 * bound. The class also builds the notification shown when an apk download finishes.
 */
package com.elnevan.android.taxi.passenger.engine;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;

import com.elnevan.android.taxi.passenger.BaseApplication;
import com.elnevan.android.taxi.passenger.Constants;
import com.elnevan.android.taxi.passenger.R;
import com.elnevan.android.taxi.passenger.db.dao.UserDao;
import com.elnevan.android.taxi.passenger.entity.User;
import com.wdl.utils.data.SpUtils;
import com.wdl.utils.data.StringUtils;

/**
 * engine 入口 单例。 公共的方法全放这里
 */
public class EngineUtils {

    private static EngineUtils instance;

    private BaseApplication baseApplication;
    /**
     * Must first run after BaseApplication has set its instance; BaseApplication.init ensures this
     * by calling init() after the assignment.
     */
    private EngineUtils(){
        baseApplication = BaseApplication.getInstance();
    }

    /**
     * Only creates the instance. getInstance() also creates it when missing, so either call may
     * come first.
     */
    public static void init() {
        if(instance == null){
            instance = new EngineUtils();
        }
    }

    public static EngineUtils getInstance() {
        if(instance == null){
            instance = new EngineUtils();
        }
        return instance;
    }

    /***************** Account ***************/
    public boolean isUserLogin(){
        return baseApplication.user != null;
    }

    public void loginSuccess(User user){
        if(user != null){
            SpUtils.setParam(baseApplication.getApplicationContext(), Constants.SP_USER_ID,user.getWorkNo());

            UserDao dao = new UserDao(baseApplication.getApplicationContext());
            dao.upUser(user);

            // isUserLogin() becomes true from this point, before the two service commands are
            // sent.
            baseApplication.user = user;
            //mainservice开启控制中心
            doServiceCommond(20,null);
            doServiceCommond(0,null);
        }
    }

    public void loginOut(){
        SpUtils.setParam(baseApplication.getApplicationContext(), Constants.SP_USER_ID,"");
        UserDao dao = new UserDao(baseApplication.getApplicationContext());
        // Requires a logged-in user: it reads user.getWorkNo() to delete the DB row before
        // clearing the field.
        dao.delUserByID(baseApplication.user.getWorkNo());
        baseApplication.user = null;
        doServiceCommond(21,null);
    }

    /**
     * Restores the user whose id is stored under SP_USER_ID by passing them through loginSuccess,
     * which writes the same id back and sends the login commands again. Nothing happens when the
     * id is empty or no DB row matches it.
     */
    public void checkRemberUser(){
        String user_id = (String) SpUtils.getParam(baseApplication.getApplicationContext(), Constants.SP_USER_ID,"");
        if(!StringUtils.isEmpty(user_id)){
            UserDao dao = new UserDao(baseApplication.getApplicationContext());
            User user = dao.getUserByID(user_id);
            if(user != null){
                loginSuccess(user);
            }
        }
    }

    /***************** Order ***************/
    public boolean sendControlCmd(String cmd) {
        // Forwards the command text as action 22. The result is false when the service is unbound
        // or doCommond returns false.
        return doServiceCommond(22,cmd);
    }

    public boolean doServiceCommond(int action,String param) {
        boolean bres = false;
        if(baseApplication.mainService!=null){
            bres = baseApplication.mainService.doCommond(action,param);
        }
        return bres;
    }

    /***************** 其他 ***************/
    /**
     * 显示通知消息
     */
    public void sendNotifaticonDownFinish(Context context,String path) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setTicker(context.getString(R.string.gengxinwancheng));//第一次提示消息的时候显示在通知栏上
        mBuilder.setContentTitle(context.getString(R.string.gengxinwancheng));
        mBuilder.setSmallIcon(R.mipmap.ic_launcher); //应用图标
        mBuilder.setContentText(context.getString(R.string.dianjianzhuang));

        // Auto-cancel removes the notification once the user taps it.
        mBuilder.setAutoCancel(true);

        Intent clickIntent = new Intent(Constants.ACTION_APK_DOWNED);
        clickIntent.putExtra("path",path);
        // The request code is the current time in seconds, so each download gets its own
        // PendingIntent. Two calls within the same second share a code, and FLAG_UPDATE_CURRENT
        // lets the later path replace the earlier one.
        int mrequest = (int)(System.currentTimeMillis()/1000);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, mrequest , clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);

        NotificationManager nm = (NotificationManager)context.getSystemService(context.NOTIFICATION_SERVICE);
        // The fixed id 2 makes each new download notification replace the previous one instead of
        // stacking.
        nm.notify(2, mBuilder.build());
    }
}
