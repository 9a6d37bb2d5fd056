/*
 * Log helper of the app, under one tag.
 */
package com.ixronia.xcw.utils;

import android.util.Log;

public class XCLog {

    private static final String TAG = "XCLog";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void println(String msg) {
        Log.i(TAG, msg);
    }
}
