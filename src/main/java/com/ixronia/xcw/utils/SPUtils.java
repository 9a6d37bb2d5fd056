/*
 * The app's SharedPreferences, reached without a context through XCApplication. An absent key
 * reads as "" for strings and -1 for ints unless the caller gives a default.
 */
package com.ixronia.xcw.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixronia.xcw.app.XCApplication;

public class SPUtils {

    private static final SPUtils INSTANCE = new SPUtils();

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences getSp() {
        return XCApplication.getInstance().getSharedPreferences("xcw_sp", Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return getSp().getString(key, "");
    }

    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        return getSp().getInt(key, defaultValue);
    }
}
