/*
 * Test-side switch for the billing stand-in (stubs/): sets the resultStatus that PayTask.payV2
 * answers with, so a test can take the paid branch ("9000"). Only tests use it.
 */
package com.alipay.sdk.app;

public class PayTaskAnswer {

    public static void set(String resultStatus) {
        PayTask.resultStatus = resultStatus;
    }
}
