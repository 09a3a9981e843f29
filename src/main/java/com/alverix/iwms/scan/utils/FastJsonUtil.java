/*
 * Converts a JSON array held under a key into a typed list of objects.
 */
package com.alverix.iwms.scan.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class FastJsonUtil {

    /**
     * json 中 key 对应的数组转为对象列表，没有时返回null
     */
    public static <T> List<T> toList(JSONObject json, String key, Class<T> clazz) {
        JSONArray array = json.getJSONArray(key);
        // Reserializes the array and parses it into clazz, so every element becomes a typed
        // object; a missing key gives null and an empty array gives an empty list.
        return array == null ? null : JSON.parseArray(array.toJSONString(), clazz);
    }
}
