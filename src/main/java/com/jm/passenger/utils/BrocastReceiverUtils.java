/*
 * Builds IntentFilters for the app's custom broadcast actions. The network and login actions are
 * registered directly on the given receiver, while the push-response filter is returned for the
 * caller to register.
 */
package com.jm.passenger.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public class BrocastReceiverUtils {

    /**
     * 注册登录和网络广播
     */
    public static void registerCommonBr(Context context, BroadcastReceiver receiver){
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("network_disconn");  //没有网络
        mFilter.addAction("user_login_not"); //其他设备登陆
        // The receiver stays registered until the caller unregisters it on the same Context.
        context.registerReceiver(receiver,mFilter);
    }

    /**
     * 注册推送的广播
     */
    public static IntentFilter getControlBroInfilter() {
        // A new filter is created on each call, so a caller may add actions to it without
        // affecting others.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("response_common"); // 通用消息反馈
        mFilter.addAction("response_accept"); // 接单反馈
        mFilter.addAction("response_amount"); // 计费反馈
        mFilter.addAction("response_dispatch"); // 派单反馈
        mFilter.addAction("response_drivercancle"); // 取消订单反馈
        mFilter.addAction("response_drivercoming"); // 司机赶来反馈
        mFilter.addAction("response_filter"); //过滤订单反馈
        mFilter.addAction("response_passgerincar"); // 乘客上车反馈
        return mFilter;
    }
}
