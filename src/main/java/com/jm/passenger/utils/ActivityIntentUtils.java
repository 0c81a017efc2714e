/*
 * Opens AppShowHtmlActivity with a URL, a title and a flag for showing the title bar, each passed
 * as an intent extra under that activity's keys.
 */
package com.jm.passenger.utils;

import android.content.Context;
import android.content.Intent;

import com.jm.passenger.core.web.AppShowHtmlActivity;

/**
 * 页面跳转
 */
public class ActivityIntentUtils {

	/**
	 * 打开网页
	 * @param showTitle false 时隐藏标题栏
	 */
	public static void showHtmlActivity(Context context, String url, String title, boolean showTitle) {
		// This is an explicit intent, so only AppShowHtmlActivity receives it.
		Intent intent = new Intent(context, AppShowHtmlActivity.class);
		intent.putExtra(AppShowHtmlActivity.EXTRAS_URL, url);
		intent.putExtra(AppShowHtmlActivity.EXTRAS_TITLE, title);
		intent.putExtra(AppShowHtmlActivity.EXTRAS_TITLE_SHOW, showTitle);
		context.startActivity(intent);
	}
}
