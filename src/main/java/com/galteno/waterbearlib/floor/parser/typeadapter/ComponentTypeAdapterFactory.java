/*
 * Gson factory for Component. createTypeAdapter builds an anonymous ComponentTypeAdapter that
 * forwards provider() to componentTypeProvider(), so a subclass only has to say which creators
 * exist. The factory also passes itself to the adapter for subtype registration.
 */
package com.galteno.waterbearlib.floor.parser.typeadapter;

import com.galteno.waterbearlib.floor.model.Component;
import com.galteno.waterbearlib.floor.typeadapter.BaseTypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

/**
 * 页面组件的typeadapter工厂
 */

public abstract class ComponentTypeAdapterFactory extends BaseTypeAdapterFactory<Component> {

    public ComponentTypeAdapterFactory() {
        super(Component.class);
    }

    @Override
    public TypeAdapter<Component> createTypeAdapter(Gson gson) {
        return new ComponentTypeAdapter(gson, this) {
            @Override
            protected ComponentProvider provider() {
                return componentTypeProvider();
            }
        };
    }

    protected abstract ComponentProvider componentTypeProvider();
}
