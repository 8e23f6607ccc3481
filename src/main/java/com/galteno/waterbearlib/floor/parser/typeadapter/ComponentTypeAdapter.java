/*
 * Component adapter that passes "type" and "code" to BaseGenericTypeAdapter and registers subtypes
 * from provider(). provider() runs inside this constructor, before any subclass fields are set.
 */
package com.galteno.waterbearlib.floor.parser.typeadapter;

import com.galteno.waterbearlib.floor.model.Component;
import com.galteno.waterbearlib.floor.typeadapter.BaseGenericTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapterFactory;

/**
 * 页面组件脚手架的typedadapter
 */
abstract class ComponentTypeAdapter extends BaseGenericTypeAdapter<Component> {

    public ComponentTypeAdapter(Gson gson, TypeAdapterFactory factory) {
        super(gson, "type", "code");
        registerSubtypeAdapter(factory, gson, provider());
    }

    protected abstract ComponentProvider provider();
}
