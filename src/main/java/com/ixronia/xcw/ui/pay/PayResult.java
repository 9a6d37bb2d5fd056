/*
 * Result of one Alipay payment, read from the map that PayTask.payV2 returns. resultStatus
 * "9000" means paid; result is kept as the SDK hands it over.
 */
package com.ixronia.xcw.ui.pay;

import java.util.Map;

public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
