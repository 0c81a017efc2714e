/*
 * initManger creates and registers the WeChat API, and pay then builds a PayReq and sends it.
 * initManger must run first, because pay reads api.
 */
package com.jm.passenger.manger.pay.weixin;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：结果由微信回调以 BaseResp 发出
 */
public class WxPayManger {
	public static final String APP_ID = "wx_passenger";
	private IWXAPI api;

	public void initManger(Activity activity) {
		api = WXAPIFactory.createWXAPI(activity, APP_ID);
		api.registerApp(APP_ID);
	}

	/**
	 * @return false 当前环境不支持微信支付
	 */
	public boolean pay(String outTradeNo, String body, String totalFee, String notifyUrl) {
		// Returns false without sending anything when the WeChat app is not installed.
		if (!api.isWXAppInstalled()) {
			return false;
		}
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.prepayId = outTradeNo;
		req.packageValue = "Sign=WXPay";
		// A fresh nonce comes from nanoTime, and the timestamp is in whole seconds. For example,
		// 12345678 ms becomes 12345.
		req.nonceStr = String.valueOf(System.nanoTime());
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		return api.sendReq(req);
	}
}
