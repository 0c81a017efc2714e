/*
 * Application entry point: when AppUtils.isProcessRunning reports true, it stores itself as the
 * static instance and initialises AppException, the Baidu map SDK, the image loader and AppManger
 * in that order. FileDownloader is initialised on every onCreate, whichever way that check goes.
 */
package com.jm.passenger.base;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.utils.InitView;
import com.library.utils.AppException;
import com.library.utils.AppUtils;
import com.liulishuo.filedownloader.FileDownloader;

public class BaseApplication extends Application {
	private static BaseApplication instance;
	/**
	 * Returns null if onCreate skipped the branch that sets the instance.
	 */
	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 知道当前进程存在的（如果存在呢？执行程序）
		if (AppUtils.isProcessRunning(getApplicationContext())) {
			instance = this;
			init();
		}
		FileDownloader.init(getApplicationContext());
	}
	
	private void init(){
		AppException.getInstance().init(getApplicationContext());
		SDKInitializer.initialize(this);
		InitView.initImageLoader(getApplicationContext());
		AppManger.getInstance().init(getApplicationContext());
	}
}
