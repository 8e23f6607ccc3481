/*
 * Converts between JSON text and objects: parsing goes through the inherited json2Object, and
 * writing goes through fastjson's JSON.toJSONString.
 */
package com.galteno.baselib.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * JSON 与对象互转（fastjson），解析失败返回 null
 */
public class JSONUtil extends com.galteno.yss.common.api.utils.JSONUtil {

    public static <T> T json2Bean(String data, Class<T> clazz) {
        return json2Object(data, clazz);
    }

    public static String bean2Json(Object object) {
        return JSON.toJSONString(object);
    }

    public static JSONObject json2JsonObject(String data) {
        // Returns fastjson's JSONObject, not the org.json one.
        return json2Object(data, JSONObject.class);
    }
}
