// Plain stand-in for the Alipay SDK's PayTask (a host-app/billing service, not rebuilt): every payment answers "cancelled by the user" unless a test sets the next result.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String UNPAID = "resultStatus={6001};memo={用户取消};result={}";

    private static String nextResult;

    public PayTask(Activity activity) {
    }

    /** Blocking like the SDK's; answers unpaid (6001) unless setNextResult gave another answer for this call. */
    public String pay(String orderInfo, boolean showLoading) {
        synchronized (PayTask.class) {
            String result = nextResult != null ? nextResult : UNPAID;
            nextResult = null;
            return result;
        }
    }

    /** For tests only: the answer of the next pay() call, e.g. "resultStatus={9000};memo={};result={...}". */
    public static synchronized void setNextResult(String result) {
        nextResult = result;
    }
}
