/*
 * String constants for the broad component categories, with a StringDef list that must name each
 * constant for annotated uses to accept it.
 */
package com.galteno.waterbearlib.floor.base;

import androidx.annotation.StringDef;

@StringDef({Type.CONTAINER, Type.TITLE, Type.IMAGE, Type.TEXT,Type.SPACER,Type.CUSTOM,Type.TUWEN})
public @interface Type {
    /**
     * 容器
     */
    String CONTAINER = "container";
    /**
     * 图文
     */
    String TUWEN = "tuwen";
    /**
     * 标题
     */
    String TITLE = "title";
    /**
     * 图片
     */
    String IMAGE = "image";
    /**
     * 文本
     */
    String TEXT = "text";
    /**
     * 空白填充
     */
    String SPACER = "spacer";
    /**
     * 自定义
     */
    String CUSTOM = "custom";

}
