package com.jm.passenger.manger.pay.ali;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.jm.passenger.bean.event.AliPayEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付宝支付：结果以 AliPayEvent 发出
 */
public class AliPayManger {

	public void pay(final Activity activity, String subject, String body, String price, String outTradeNo, String notifyUrl) {
		final String orderInfo = "out_trade_no=\"" + outTradeNo + "\""
				+ "&subject=\"" + subject + "\""
				+ "&body=\"" + body + "\""
				+ "&total_fee=\"" + price + "\""
				+ "&notify_url=\"" + notifyUrl + "\""
				+ "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
		// 支付宝的调用会阻塞，放在子线程
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String result = new PayTask(activity).pay(orderInfo, true);
				// 结果回到主线程发出：订阅者（默认 POSTING）直接更新界面
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EventBus.getDefault().post(new AliPayEvent(result));
					}
				});
			}
		}).start();
	}
}
