/*
 * Builds the app's dialogs: a standard confirm-or-cancel alert, the same choice as a
 * CustomeDialog, a free-form CustomeDialog, a download progress bar and a confirm-before-calling
 * dialog. The three get methods only build and return the dialog for the caller to show.
 * showDownDialog and showCallDialog show theirs directly.
 */
package com.jm.passenger.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.library.utils.AppUtils;
import com.library.weidget.CustomeDialog;

/**
 * 对话框
 */
public class UIHelper {

	public static Dialog getAlertDialog(Context context, String msg, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
		// The dialog is built but not shown. Either listener may be null.
		return new AlertDialog.Builder(context).setMessage(msg)
				.setPositiveButton("确定", ok)
				.setNegativeButton("取消", cancel)
				.create();
	}

	public static CustomeDialog getAlertDialog2(Context context, String msg, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
		// Passes a null title, leaving what happens with it to CustomeDialog.
		return getCustomeDialog(context, null, msg, "确定", "取消", ok, cancel);
	}

	public static CustomeDialog getCustomeDialog(Context context, String title, String content, String okText, String cancelText,
			DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
		return new CustomeDialog(context, title, content, okText, cancelText, ok, cancel);
	}

	/**
	 * 新版本 apk 的下载进度框（已显示）
	 */
	public static ProgressDialog showDownDialog(Context context) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		// Outside touches cannot close it, so it stays up until the caller dismisses it.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在下载最新apk");
		// The maximum is 100, so progress is set as a percentage: 45 of 100 shows 45%.
		progressDialog.setMax(100);
		progressDialog.show();
		return progressDialog;
	}

	/**
	 * 确认后打开拨号（context 须为 Activity）
	 */
	public static void showCallDialog(final Context context, final String phone) {
		getCustomeDialog(context, null, phone, "呼叫", "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
				// The cast throws ClassCastException when context is not an Activity.
				AppUtils.callPhone((Activity) context, phone);
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
			}
		}).show();
	}
}
