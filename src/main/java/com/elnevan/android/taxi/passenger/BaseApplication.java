/*
 * Holds process-wide state for the passenger app: the bound MainService, the current location and
 * city, the logged-in user and the running order's cost data, all reached through the static
 * getInstance(). onCreate sets that instance and runs init() only when AppUtils.isProcessRunning
 * returns true for the context; otherwise getInstance() stays null in that process. init() sets up
 * the map SDK, the social share platform, the HTTP client, the image loader and the EngineUtils
 * singleton, then binds MainService. mainService stays null until that binding connects.
 */
package com.elnevan.android.taxi.passenger;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.elnevan.android.taxi.passenger.engine.EngineUtils;
import com.elnevan.android.taxi.passenger.engine.api.HttpClient;
import com.elnevan.android.taxi.passenger.entity.User;
import com.elnevan.android.taxi.passenger.entity.api.CurrentOrderCost;
import com.elnevan.android.taxi.passenger.service.MainService;
import com.elnevan.android.taxi.passenger.ui.view.InitView;
import com.elnevan.android.taxi.passenger.utils.ModuleUtils;
import com.umeng.socialize.PlatformConfig;
import com.wdl.utils.system.AppUtils;

public class BaseApplication extends Application {

    private static BaseApplication instance = null;

    public MainService mainService;
    public int serial_no = 0;
    public BDLocation currentLocation;
    /**
     * Starts as an empty string rather than null, so readers can compare or display it before any
     * city has been found.
     */
    public String current_city = "";
    public User user; //当前用户
    public CurrentOrderCost.DataListEntity currentRunningInfo;   //用来存储当前orderid相关的信息
    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if(AppUtils.isProcessRunning(getApplicationContext())){
            // The instance is assigned before init() because EngineUtils' constructor, reached
            // through EngineUtils.init(), reads getInstance(). In the other order EngineUtils
            // would keep a null application.
            instance = this;
            init();
        }
    }

    private void init() {
        SDKInitializer.initialize(this);  //百度地图api

        PlatformConfig.setQQZone(ModuleUtils.getStrFromResource(R.string.qq_id), ModuleUtils.getStrFromResource(R.string.qq_my));

        HttpClient.initHttpClient(this);
        //imageloader
        InitView.initImageLoader(getApplicationContext());

        EngineUtils.init();

        bindMainService();
    }

    /**
     * 绑定MainService
     */
    private void bindMainService() {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The binding is asynchronous, so this runs some time after init() returns. Until
                // then EngineUtils.doServiceCommond sees a null mainService and returns false
                // without sending anything.
                mainService =  ((MainService.localBinder)service).getService();
            }
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(getApplicationContext(), MainService.class);
        // BIND_AUTO_CREATE creates MainService if it is not already running, so binding alone is
        // enough to start it.
        BaseApplication.this.bindService(intent,connection, Context.BIND_AUTO_CREATE);
    }
}
