/*
 * Stand-in in stubs/ for the Alipay SDK's PayTask (com.alipay.sdk.app), written from the app's
 * calls. Billing is not rebuilt: payV2 answers at once that the user cancelled (resultStatus
 * "6001"), never paid ("9000"). Only a test, from this package among the tests, may change
 * resultStatus.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
