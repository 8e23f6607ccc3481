/*
 * Base for a Gson factory that sends every requested type assignable to the base type, meaning the
 * base type itself and any of its subtypes, to the adapter built by the subclass's
 * createTypeAdapter.
 */
package com.galteno.waterbearlib.floor.typeadapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * 通过接口类型自定义解析
 *
 * @param <BaseTypeT> 接口类型
 */
public abstract class BaseTypeAdapterFactory<BaseTypeT> implements TypeAdapterFactory {
    private final Class<BaseTypeT> mBaseTypeClass;

    /**
     * 构造方法
     *
     * @param baseTypeClass 接口类型对应的Class对象
     */
    protected BaseTypeAdapterFactory(Class<BaseTypeT> baseTypeClass) {
        mBaseTypeClass = baseTypeClass;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // Returning null tells Gson this factory does not handle the type, so Gson keeps looking
        // through its other factories. createTypeAdapter runs for each matching request Gson
        // makes.
        if (mBaseTypeClass.isAssignableFrom(typeToken.getRawType())) {
            return (TypeAdapter<T>) createTypeAdapter(gson);
        } else {
            return null;
        }
    }

    /**
     * 创建解析器
     *
     * @param gson 默认的解析器
     * @return 自己的解析器
     */
    public abstract TypeAdapter<BaseTypeT> createTypeAdapter(Gson gson);
}
