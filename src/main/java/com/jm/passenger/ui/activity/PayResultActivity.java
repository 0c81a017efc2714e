/*
 * Shows a payment success or failure view based on the intent extra isPaySuccess and reports that
 * result to the control side as a command built from orderSerno, money and the flag. The page then
 * closes itself after a delay, or earlier when the back button is pressed. Both exits return
 * RESULT_OK with the boolean under "result". The shared handler carries the delayed close message,
 * and onDestroy cancels it.
 */
package com.jm.passenger.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.passenger.R;
import com.jm.passenger.engine.EngineUtils;
import com.jm.passenger.engine.control.cmd.ControlCmd;
import com.jm.passenger.ui.base.BaseActivity;
import com.jm.passenger.utils.ModuleUtils;
import com.wdl.utils.data.StringUtils;

/**
 * 支付结果通知页面，传送支付结果给控制台
 */
public class PayResultActivity extends BaseActivity{

	/**
	 * Message id posted by init and handled in handMsg to close the page.
	 */
	public static final int WHAT_CLOSE=100;
	private String orderSerno;
	private boolean isPaySuccess=false;
	private LinearLayout ll_success;
	private TextView tv_failed;
	/**
	 * Starts empty so sendPayResulttoControl skips DesEncry when no "money" extra was passed.
	 */
	private String  money="";
	@Override
	public int getLayoutId() {
		return R.layout.frg_pay_result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a pending WHAT_CLOSE so handMsg cannot call finish after the activity is already
		// destroyed.
		handler.removeMessages(WHAT_CLOSE);
	}
	@Override
	public void init() {
		// Runs before the handler is used at the end of init.
		initHandler();
		orderSerno=getIntent().getStringExtra("orderSerno");
		// A missing extra defaults to false, so the failure view is shown.
		isPaySuccess=getIntent().getBooleanExtra("isPaySuccess",false);
		if(getIntent().hasExtra("money")){
			money=getIntent().getStringExtra("money");
		}
		ll_success=(LinearLayout) findViewById(R.id.pay_result_success);
		tv_failed=(TextView) findViewById(R.id.pay_result_error);
		((TextView) findViewById(R.id.title)).setText(getString(R.string.zhifujieguo));
		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("result", isPaySuccess);
				setResult(Activity.RESULT_OK,intent);
				finish();				
			}
		});		
		if(isPaySuccess){
			ll_success.setVisibility(View.VISIBLE);
			tv_failed.setVisibility(View.GONE);
		}else{
			tv_failed.setVisibility(View.VISIBLE);
			ll_success.setVisibility(View.GONE);
		}
		//发送支付结果给控制台
		sendPayResulttoControl(isPaySuccess);
		// Auto-close after 2000 ms, which leads to the same result intent as the back button.
		handler.sendEmptyMessageDelayed(WHAT_CLOSE, 2000);
	}
	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);
		switch (msg.what) {
		case WHAT_CLOSE:
			Intent intent=new Intent();
			intent.putExtra("result", isPaySuccess);
			setResult(Activity.RESULT_OK,intent);
			finish();
			break;
		}
	}
	
	private void sendPayResulttoControl(boolean isPaySuccess) {
		// Only a non-empty money value goes through DesEncry, and the field is overwritten with
		// the processed value; an empty string is sent unchanged.
		if(!StringUtils.isEmpty(money)){
			money=ModuleUtils.DesEncry(money);
		}
		String uploadPayResultCmd=ControlCmd.getUploadPayResultCmd(orderSerno, money, isPaySuccess);
		EngineUtils.getInstance().sendControlCmd(uploadPayResultCmd);		
	}

}
