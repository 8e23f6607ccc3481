/*
 * Supplies the built-in and caller-supplied component creators to the type adapter.
 */
package com.galteno.waterbearlib.floor.parser.typeadapter;

/**
 * 页面组件的提供接口，包括了内建的组件和扩展组件
 */

public interface ComponentProvider {

    public IComponentTypeCreator[] innerComponentTypes();

    public IComponentTypeCreator[] customComponents();
}
