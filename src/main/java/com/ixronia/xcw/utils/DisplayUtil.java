/*
 * Screen size helpers that need no context: they read the application's display metrics.
 */
package com.ixronia.xcw.utils;

import android.util.DisplayMetrics;

import com.ixronia.xcw.app.XCApplication;

public class DisplayUtil {

    public static DisplayMetrics getDisplayMetrics() {
        return XCApplication.getInstance().getResources().getDisplayMetrics();
    }

    /**
     * dp转px,四舍五入
     */
    public static int dip2px(int dpValue) {
        return (int) (dpValue * getDisplayMetrics().density + 0.5f);
    }
}
