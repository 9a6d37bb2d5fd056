/*
 * Gson helpers for the JSON strings the API hands over. Empty or malformed input gives null for an
 * object and an empty list for a list, so callers can use the result of a missing key directly.
 */
package com.ixronia.xcw.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * json转对象,失败时返回null
     */
    public static <T> T getObjByJson(Class<T> clazz, String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * json数组转列表,失败时返回空列表
     */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json) || "null".equals(json)) {
            return list;
        }
        try {
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement element : array) {
                list.add(GSON.fromJson(element, clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
            list.clear();
        }
        return list;
    }
}
