/* Stand-in for the Alipay SDK (not available here): billing is not available, so every payment answers unpaid (6001, not completed) unless a test gives the answer. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** Set only by tests (the payment platform's answer, e.g. "resultStatus={9000};..."); null answers unpaid. */
    public static String answerForTests;

    public PayTask(Activity activity) {
    }

    /** Never reports success unless a test set the answer. */
    public String pay(String orderInfo, boolean showLoading) {
        return answerForTests != null ? answerForTests : "resultStatus={6001};memo={支付未完成};result={}";
    }
}
