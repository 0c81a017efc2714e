/*
 * Logs a Throwable's toString under the app_exception tag, without its stack trace.
 */
package com.jm.passenger.utils;

import com.library.utils.LogUtil;

public class ExceptionHand {

	public static void handException(Throwable ex) {
		LogUtil.log("app_exception","Exception:"+ex.toString());
	}
}
