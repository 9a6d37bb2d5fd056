/*
 * The app's Application. It keeps the single instance for code that has no context of its own
 * (SPUtils, DisplayUtil, the network error toasts) and tracks the activity last created or resumed
 * in curActivity, on which the loading dialog and error toasts are shown. At start it restores the
 * login saved by XCConfig.
 */
package com.ixronia.xcw.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class XCApplication extends Application {

    private static XCApplication instance;

    /**
     * The activity created or resumed last.
     */
    public Activity curActivity;

    public static XCApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                curActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                curActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // 恢复上次的登录
        XCConfig.getLoginUser();
    }
}
