/*
 * Wraps a Gson TypeAdapter for one concrete type behind the TypeReadWriteAdapter interface of its
 * base type, so an already parsed JSON tree can be read, and a value written, through the base
 * type.
 */
package com.galteno.waterbearlib.floor.typeadapter;

import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 实例类型的从Json到对象的解析
 *
 * @param <BaseTypeT> 基类
 * @param <ImplTypeT> 实例类
 */
class SubTypeReadWriteAdapter<BaseTypeT, ImplTypeT extends BaseTypeT> implements TypeReadWriteAdapter<BaseTypeT> {
    private final TypeAdapter<ImplTypeT> mDelegateAdapter;

    /**
     * 构造方法
     *
     * @param delegateAdapter 实例类的解析器
     */
    SubTypeReadWriteAdapter(TypeAdapter<ImplTypeT> delegateAdapter) {
        mDelegateAdapter = delegateAdapter;
    }

    @Override
    public BaseTypeT fromJsonTree(JsonElement element, JsonReader reader) {
        try {
            return mDelegateAdapter.fromJsonTree(element);
        } catch (JsonSyntaxWithPathException e) {
            // Adds the reader's current path before rethrowing, so each nesting level the
            // exception passes through adds its own path to the message.
            e.appendJsonPath(reader.getPath());
            throw e;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, BaseTypeT value) throws IOException {
        // This is an unchecked cast, so callers must pass only ImplTypeT values.
        mDelegateAdapter.write(out, (ImplTypeT) value);
    }
}
