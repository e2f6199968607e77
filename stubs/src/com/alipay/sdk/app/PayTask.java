// Stand-in for Alipay's PayTask: every payment answers "not paid" (6001, cancelled) unless a test sets another status.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    // For tests only: the status the following payments answer with.
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /**
     * Returns at once, without Alipay's real payment flow.
     */
    public String pay(String orderInfo) {
        return "resultStatus={" + resultStatus + "};result={};memo={}";
    }
}
