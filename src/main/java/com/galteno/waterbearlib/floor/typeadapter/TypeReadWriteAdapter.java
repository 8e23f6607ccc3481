package com.galteno.waterbearlib.floor.typeadapter;

import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Json到指定对象的转换
 *
 * @param <BaseTypeT> 指定的对象类型
 */
interface TypeReadWriteAdapter<BaseTypeT> {
    /**
     * Json到指定对象的转换
     *
     * @param json   json对象
     * @param reader json reader
     * @return 指定对象
     */
    BaseTypeT fromJsonTree(JsonElement json, JsonReader reader);

    /**
     * 写
     *
     * @param out    输出写
     * @param object 对象
     * @throws IOException IO异常
     */
    void write(JsonWriter out, BaseTypeT object) throws IOException;
}
