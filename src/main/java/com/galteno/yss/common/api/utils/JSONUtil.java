package com.galteno.yss.common.api.utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class JSONUtil {
    /**
     * 将json数据转换成对象，解析失败返回null
     * @param data json数据
     * @param object 目标类型
     * @param <T> t
     * @return 对象
     */
    public static <T> T json2Object(String data, Class<T> object) {
        // Every parse exception is swallowed and gives null, so callers cannot tell bad JSON from
        // a JSON null.
        T t = null;
        try {
            t = JSON.parseObject(data, object);
        } catch (Exception e) {

        }
        return t;
    }

    /**
     * 将json数据转换成集合对象，解析失败返回空集合
     * @param data json数据
     * @param object 元素类型
     * @param <T> t
     * @return 集合
     */
    public static <T> List<T> json2List(String data, Class<T> object) {
        // This empty list is returned only when parsing throws. Otherwise parseArray's result
        // replaces it.
        List<T> t = new ArrayList<>();
        try {
            t = JSON.parseArray(data, object);
        } catch (Exception e) {

        }
        return t;
    }
}
