/*
 * Describes one component kind by its bean class, code string and type string.
 */
package com.galteno.waterbearlib.floor.parser.typeadapter;

public interface IComponentTypeCreator<T> {

    Class<T> componentClass();

    String code();

    String type();
}
