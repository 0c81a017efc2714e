/*
 * Holds process-wide app state as a singleton: the logged-in user, the bound MainService, the
 * latest location, running order info and the current city. onCreate sets the static instance and
 * runs init only when AppUtils.isProcessRunning passes, so getInstance returns null when that
 * check fails. init brings up the map SDK, the QQ Zone keys, the HTTP client, the image loader and
 * EngineUtils, then binds MainService. mainService stays null until the binding callback fires, so
 * callers must check it before use.
 */
package com.jm.passenger;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.jm.passenger.R;
import com.jm.passenger.engine.EngineUtils;
import com.jm.passenger.engine.api.HttpClient;
import com.jm.passenger.entity.User;
import com.jm.passenger.entity.api.CurrentOrderCost;
import com.jm.passenger.service.MainService;
import com.jm.passenger.ui.view.InitView;
import com.jm.passenger.utils.ModuleUtils;
import com.umeng.socialize.PlatformConfig;
import com.wdl.utils.system.AppUtils;

public class BaseApplication extends Application {

    /**
     * Set in onCreate only when the process check passes; engines reach it through getInstance.
     */
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    public User user;
    /**
     * Filled asynchronously by onServiceConnected and null until then; the empty
     * onServiceDisconnected leaves it unchanged.
     */
    public MainService mainService;

    public BDLocation currentLocation;

    public CurrentOrderCost.DataListEntity currentRunningInfo;


    public int serial_no = 0;
    public String current_city = "";

    @Override
    public void onCreate() {
        super.onCreate();
        if (AppUtils.isProcessRunning(getApplicationContext())) {
            instance = this;
            init();
        }


    }

    /**
     * 初始化
     */
    private void init() {
        SDKInitializer.initialize(this);
        PlatformConfig.setQQZone(ModuleUtils.getStrFromResource(R.string.qq_id), ModuleUtils.getStrFromResource(R.string.qq_my));
        HttpClient.initHttpClient(this);
        InitView.initImageLoader(getApplicationContext());
        // EngineUtils captures BaseApplication.getInstance() when it is constructed, so instance
        // must already be set, as it is above.
        EngineUtils.init();
        bindMainService();
    }


    private void bindMainService() {
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mainService = ((MainService.localBinder) service).getService();

            }
        };
        Intent intent = new Intent(getApplicationContext(), MainService.class);
        // BIND_AUTO_CREATE starts MainService if it is not running; conn is a local, so this class
        // keeps no handle that could unbind it.
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }


    public String getCurrent_city() {
        return current_city;
    }
}
