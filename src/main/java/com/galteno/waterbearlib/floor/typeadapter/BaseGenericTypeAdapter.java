/*
 * Reads and writes a polymorphic bean hierarchy with Gson. registerSubtypeAdapter maps each
 * creator's type and code to its class. read parses one JSON value into a tree, builds the same
 * key from the value's type and sub-type fields, and hands the tree to a Gson delegate for that
 * class. write picks the delegate by runtime class. Delegates are cached per class and built from
 * mSkipPast, so registerSubtypeAdapter must run before the first read or write.
 */
package com.galteno.waterbearlib.floor.typeadapter;

import com.galteno.waterbearlib.floor.parser.typeadapter.ComponentProvider;
import com.galteno.waterbearlib.floor.parser.typeadapter.IComponentTypeCreator;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按 Json 中的类型字段和子类型字段选择实例类来解析
 *
 * @param <T> 基类
 */
public abstract class BaseGenericTypeAdapter<T> extends TypeAdapter<T> {
    private final Gson mGson;
    private final String mTypeKey;
    private final String mSubTypeKey;
    private TypeAdapterFactory mSkipPast;
    /**
     * type + "/" + subType → 实例类
     */
    private final Map<String, Class<? extends T>> mSubtypes = new HashMap<>();
    /**
     * Delegates are made on first use: making them while registering would recurse, since a
     * container's children (ColumnBean.components) lead back into the same factory.
     */
    private final Map<Class<?>, TypeReadWriteAdapter<T>> mAdapters = new ConcurrentHashMap<>();

    protected BaseGenericTypeAdapter(Gson gson, String typeKey, String subTypeKey) {
        mGson = gson;
        mTypeKey = typeKey;
        mSubTypeKey = subTypeKey;
    }

    /**
     * 注册内建组件和扩展组件；skipPast 是匹配所有实例类的工厂，取实例类的解析器时要跳过它。
     */
    protected void registerSubtypeAdapter(TypeAdapterFactory skipPast, Gson gson, ComponentProvider provider) {
        mSkipPast = skipPast;
        register(provider.innerComponentTypes());
        // Extension components are added after the built-in ones, so an extension with the same
        // type and code replaces the built-in class.
        register(provider.customComponents());
    }

    @SuppressWarnings("unchecked")
    private void register(IComponentTypeCreator[] creators) {
        if (creators == null) {
            return;
        }
        for (IComponentTypeCreator creator : creators) {
            if (creator != null) {
                // Concatenation turns a null type or code into the text null, and read produces
                // the same text for a JSON value that lacks that field, so the keys match.
                mSubtypes.put(creator.type() + "/" + creator.code(), creator.componentClass());
            }
        }
    }

    /**
     * An unknown type/subType pair, or anything but an object, reads as null.
     */
    @Override
    public T read(JsonReader in) throws IOException {
        // Taken before parsing consumes the value, so the path points at the value's start.
        String path = in.getPath();
        JsonElement element = JsonParser.parseReader(in);
        // The value has already been consumed, so returning null still moves the reader past it.
        if (!element.isJsonObject()) {
            return null;
        }
        Class<? extends T> clz = mSubtypes.get(string(element, mTypeKey) + "/" + string(element, mSubTypeKey));
        if (clz == null) {
            return null;
        }
        try {
            return adapter(clz).fromJsonTree(element, in);
        } catch (JsonSyntaxWithPathException e) {
            throw e;
        } catch (JsonParseException e) {
            throw new JsonSyntaxWithPathException(e.getMessage(), path);
        }
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // The delegate is chosen by runtime class, so even a subclass that was never registered is
        // still written.
        adapter(value.getClass()).write(out, value);
    }

    private static String string(JsonElement element, String key) {
        JsonElement value = element.getAsJsonObject().get(key);
        // A missing field or a JSON null gives null, and a number such as 3 gives the text 3.
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    @SuppressWarnings("unchecked")
    private TypeReadWriteAdapter<T> adapter(Class<?> clz) {
        TypeReadWriteAdapter<T> adapter = mAdapters.get(clz);
        if (adapter == null) {
            adapter = delegate((Class<? extends T>) clz);
            mAdapters.put(clz, adapter);
        }
        return adapter;
    }

    private <S extends T> TypeReadWriteAdapter<T> delegate(Class<S> clz) {
        // getDelegateAdapter skips the factories up to mSkipPast, so it returns Gson's own adapter
        // for the class instead of this one, which would recurse forever.
        return new SubTypeReadWriteAdapter<T, S>(mGson.getDelegateAdapter(mSkipPast, TypeToken.get(clz)));
    }
}
