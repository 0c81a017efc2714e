/*
 * Interprets JSON responses whose Result field carries server status codes. parseResultCode maps a
 * known error code found anywhere in the text to a Chinese message. The two public parsers call it
 * first and fall back to success handling only when it returns null. Malformed JSON or a missing
 * Result yields null.
 */
package com.jm.passenger.utils;

import com.library.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpParseUtils {

	public static final String FLAG_SUCCESS = "1111111";

	/**
	 * Returns the error message, or FLAG_SUCCESS when Result contains SM0009 and no listed error
	 * code, or null otherwise; null or empty input gives null.
	 */
	public static String parseAuthPhoneByCode(String str) {
		String ret = null;
		if (str != null && !"".equals(str)) {
			try {
				JSONObject json = new JSONObject(str);
				if (json.has("Result")) {
					str = json.getString("Result");
					String string = parseResultCode(str);
					if (string != null) {
						ret = string;
					} else {
						if (str.indexOf("SM0009") > -1) {
							ret = FLAG_SUCCESS;
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return ret;
	}
	
	/**
	 * On a listed error code, returns a one-element array holding the message; otherwise returns
	 * Result split at commas, so "a,b" gives ["a","b"].
	 */
	public static String[] parseUserCommonResult(String str) {
		String[] ret = null;
		if (!StringUtils.isEmpty(str)) {
			try {
				JSONObject json = new JSONObject(str);
				if (json.has("Result")) {
					str = json.getString("Result");
					String string = parseResultCode(str);			
					if (string != null) {
						ret = new String[1];
						ret[0] = string;
					} else {
						ret = str.split(",");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public static String parseResultCode(String str) {
		String ret = null;
		// Codes are tested in the order listed using substring search, so the first listed code
		// present wins; unmatched text returns null.
		if (str.indexOf("US0002") > -1)  // 密码未加密
			ret = "密码未加密";
		else if (str.indexOf("US0003") > -1)  //手机号已被注册
			ret = "手机号已被注册";
		else if (str.indexOf("US0005") > -1)  //用户信息更新失败
			ret = "用户信息更新失败";
		else if (str.indexOf("US0007") > -1)  //手机未注册
			ret = "手机未注册";
		else if (str.indexOf("US0008") > -1)  //密码错误
			ret = "密码错误";
		else if (str.indexOf("US0009") > -1)  //账号被锁定不能登录
			ret = "账号被锁定不能登录";
		else if (str.indexOf("US0012") > -1)  //年龄格式不符合要求
			ret = "年龄格式不符合要求";
		else if (str.indexOf("SM0004") > -1)  //验证码为空
			ret = "验证码为空";
		else if (str.indexOf("SM0005") > -1)  //验证码已超时
			ret = "验证码已超时";
		else if (str.indexOf("SM0006") > -1)  //输入的验证码错误
			ret = "输入的验证码错误";
		else if (str.indexOf("SM0007") > -1)  //验证过
			ret = "验证码已经验证过，重复验证";
		else if (str.indexOf("SM0008") > -1)  //未发送验证码
			ret = "未发送验证码";
		else if (str.indexOf("SM0010") > -1)  //类型格式不符合要求
			ret = "类型格式不符合要求";
		return ret;
	}
}
