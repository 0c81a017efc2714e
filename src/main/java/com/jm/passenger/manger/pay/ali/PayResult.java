/*
 * Splits Alipay's raw result on semicolons and keeps only the resultStatus and result values. Any
 * other part, memo included, is ignored.
 */
package com.jm.passenger.manger.pay.ali;

import android.text.TextUtils;

/**
 * 支付宝支付结果，格式：resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		// Null or empty input leaves both fields null.
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus={")) {
				resultStatus = getValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result={")) {
				result = getValue(resultParam, "result");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		// Returns the text between key={ and the last closing brace of the part. Example:
		// resultStatus={9000} gives 9000. A part with no closing brace makes substring throw.
		return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
	}

	/**
	 * 9000 支付成功，8000 等待确认，其他为失败
	 */
	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
