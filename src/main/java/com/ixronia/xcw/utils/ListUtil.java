/*
 * Answers whether a List or a JSONArray is null or has no elements; the elements themselves are
 * never inspected.
 */
package com.ixronia.xcw.utils;

import java.util.List;

import org.json.JSONArray;

public class ListUtil {

    /**
     * 判断集合是否为空，只判断集合为null或集合的长度为0，不检查集合中的元素是否为null
     */
    public static final boolean isEmpty(List list) {
        return (list == null || list.size() == 0);
    }
    public static final boolean isEmpty(JSONArray list) {
        return (list == null || list.length() == 0);
    }

}
