/* Stand-in for the Alipay SDK (not available here): billing is not available, so every payment answers unpaid (6001, not completed). */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Never reports success. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={支付未完成};result={}";
    }
}
