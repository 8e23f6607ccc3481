/*
 * Has one method per built-in component, each returning the creator that ties a code string and a
 * type string to a bean class. InnerComponentTypeProvider calls all seventeen in a fixed order to
 * build its array.
 */
package com.galteno.waterbearlib.floor.parser.typeadapter;

/**
 * 内建的组件工厂
 */

interface InnerComponentTypeFactory {
    IComponentTypeCreator column();
    IComponentTypeCreator tabs();
    IComponentTypeCreator spacer();
    IComponentTypeCreator divider();
    IComponentTypeCreator dividerTitle();
    IComponentTypeCreator mainSubTitle();
    IComponentTypeCreator imageSlide();
    IComponentTypeCreator imageSwipe();
    IComponentTypeCreator imageTilling();
    IComponentTypeCreator imageTextArea();
    IComponentTypeCreator imageTextDetail();
    IComponentTypeCreator imageTextMarquee();
    IComponentTypeCreator imageTextGrid();
    IComponentTypeCreator imageTextVertical();
    IComponentTypeCreator imageTextHorizontal();
    IComponentTypeCreator textArea();
    IComponentTypeCreator textList();
}
