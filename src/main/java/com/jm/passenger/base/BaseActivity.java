/*
 * Base screen that subclasses complete through getLayoutId and init. onCreate sets the layout,
 * binds views with ButterKnife, then calls init, and onDestroy closes the waiting dialog and
 * undoes the binding. Each resume records the screen in AppManger. Subclasses can also use a
 * Handler that forwards to handMsg and one reusable waiting dialog.
 */
package com.jm.passenger.base;

import android.app.Activity;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.widget.Toast;

import com.jm.passenger.manger.AppManger;
import com.library.weidget.CustomeWaittingDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends Activity {

	protected Handler handler;
	protected CustomeWaittingDialog waittingDialog;
	private Unbinder unbinder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before bind, because ButterKnife looks up the views in it. init
		// runs last so subclasses can use bound fields.
		setContentView(getLayoutId());
		unbinder = ButterKnife.bind(this);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This is set on every resume, so the AppManger field follows whichever screen came to the
		// front most recently.
		AppManger.getInstance().currentActivity = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed here so a still-showing dialog is not left attached to a
		// destroyed window.
		dismissWaittingDialog();
		unbinder.unbind();
	}

	/**
	 * handler stays null until a subclass calls this. The no-argument Handler binds to the calling
	 * thread's looper, so call it from the main thread.
	 */
	protected void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				handMsg(msg);
			}
		};
	}

	protected void handMsg(Message msg) {

	}

	protected void displayShort(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	protected void showWaittingDialog(String title, boolean outCancle) {
		// Each activity has one dialog. Later calls only change its text and its cancel-on-outside
		// flag.
		if (waittingDialog == null) {
			waittingDialog = new CustomeWaittingDialog(this, title);
		} else {
			waittingDialog.setDesc(title);
		}
		waittingDialog.setCanceledOnTouchOutside(outCancle);
		waittingDialog.show();
	}

	protected void dismissWaittingDialog() {
		if (waittingDialog != null && waittingDialog.isShowing()) {
			waittingDialog.dismiss();
		}
	}

	/**
	 * 提示音（系统通知音）
	 */
	protected void playDingDong() {
		Ringtone ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		// getRingtone can return null, for example when no default notification sound is set.
		if (ringtone != null) {
			ringtone.play();
		}
	}

	protected void vibratorF() {
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(500);
	}

	public abstract int getLayoutId();

	public abstract void init();
}
