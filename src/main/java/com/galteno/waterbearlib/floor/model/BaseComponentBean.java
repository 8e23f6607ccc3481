/*
 * Abstract base for the floor component beans. It carries the code, type and page code that each
 * subclass shares and exposes them through the Component getters. It is Serializable so subclasses
 * can be serialized too.
 */
package com.galteno.waterbearlib.floor.model;

import java.io.Serializable;

/**
 * 所有楼层元素的基类
 */
public abstract class BaseComponentBean implements Component, Serializable {
    public String code;
    public String type;
    public String pageCode;

    /**
     * 获取组件code
     */
    @Override
    public String getCode() {
        return code;
    }

    /**
     * 获取组件类型
     */
    @Override
    public String getType() {
        return type;
    }

    /**
     * 获取页面code
     */
    @Override
    public String getPageCode() {
        return pageCode;
    }
}
