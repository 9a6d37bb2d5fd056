/*
 * Result of one Alipay payment, read from the map that PayTask.payV2 returns. resultStatus
 * "9000" means paid; result and memo are kept as the SDK hands them over.
 */
package com.ixronia.xcw.ui.pay;

import java.util.Map;

public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
