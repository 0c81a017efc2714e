/*
 * Wraps a Baidu LocationClient that reports positions periodically. init stores the Context. start
 * builds the client once, with the options from getBdMapOption and a listener, then starts it;
 * start does nothing before init. Each non-null result is written to AppManger's currentLocation
 * and posted as a LocationEvent on the default EventBus, so other code can read the latest fix or
 * subscribe to updates.
 */
package com.jm.passenger.manger;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jm.passenger.bean.event.LocationEvent;
import com.library.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 定位管理类
 */
public class LocationManger
{
	private Context context;

	private LocationClient locationClient;

	public void init(Context context)
	{
		this.context = context;
	}

	public void start()
	{
		if (context != null)
		{
			// Building the client only once keeps repeated start calls from registering more
			// listeners.
			if (locationClient == null)
			{
				locationClient = new LocationClient(context);
				locationClient.setLocOption(getBdMapOption());
				locationClient.registerLocationListener(new myBdLocationListener());
			}
			LogUtil.log("applog", "定位开启");
			locationClient.start();
		}
	}

	public void stop()
	{
		if (locationClient != null)
			locationClient.stop();
	}

	public void request()
	{
		// Asks the client for a location; the call is ignored until start has created the client.
		if (locationClient != null)
		{
			LogUtil.log("请求当前位置！");
			locationClient.requestLocation();
		}
	}

	private LocationClientOption getBdMapOption()
	{
		LocationClientOption mOption;
		mOption = new LocationClientOption();
		mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		mOption.setCoorType("bd09ll");// 可选，默认gcj02，设置返回的定位结果坐标系
		// 10 * 1000 gives 10000 ms, so a result comes about every ten seconds while the client is
		// started.
		mOption.setScanSpan(10 * 1000);// 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
		mOption.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
		mOption.setIsNeedLocationDescribe(true);// 可选，设置是否需要地址描述
		mOption.setNeedDeviceDirect(false);// 可选，设置是否需要设备方向结果
		mOption.setLocationNotify(false);// 可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
		mOption.setIgnoreKillProcess(true);// 可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认是在stop的时候杀死这个进程
		mOption.setIsNeedLocationDescribe(true);// 可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
		mOption.setIsNeedLocationPoiList(true);// 可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
		mOption.SetIgnoreCacheException(false);// 可选，默认false
		return mOption;
	}

	/**
	 * 定位监听
	 */
	private class myBdLocationListener implements BDLocationListener
	{
		// 定位结果保存
		@Override
		public void onReceiveLocation(BDLocation bdLocation)
		{
			// Null results are dropped, so currentLocation keeps the last valid fix.
			if (bdLocation != null)
			{
				LogUtil.log("applog", "百度定位结果：" + bdLocation.getLatitude() + "," + bdLocation.getLongitude());
				AppManger.getInstance().currentLocation = bdLocation;
				EventBus.getDefault().post(new LocationEvent(bdLocation));
			}
		}
	}
}
