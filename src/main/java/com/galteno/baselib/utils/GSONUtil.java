package com.galteno.baselib.utils;

/**
 * 与 JSONUtil 同一实现：缓存写入用 object2Json、读出用 json2Bean，两边格式一致
 */
public class GSONUtil extends JSONUtil {

    public static String object2Json(Object object) {
        return bean2Json(object);
    }
}
