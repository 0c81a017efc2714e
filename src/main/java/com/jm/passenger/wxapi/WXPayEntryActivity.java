/*
 * Screen that WeChat opens with a payment result. onCreate hands the incoming intent to a WeChat
 * API handler, and onResp posts the BaseResp on EventBus and finishes at once.
 */
package com.jm.passenger.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.jm.passenger.manger.pay.weixin.WxPayManger;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果：微信启动本页面，结果以 BaseResp 发给支付页
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must use the same APP_ID as WxPayManger. The handler calls onResp when the intent
		// holds a response.
		WXAPIFactory.createWXAPI(this, WxPayManger.APP_ID).handleIntent(getIntent(), this);
	}

	@Override
	public void onResp(BaseResp resp) {
		EventBus.getDefault().post(resp);
		finish();
	}
}
