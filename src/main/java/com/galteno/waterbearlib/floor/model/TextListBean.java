/*
 * Data model for the text-list component, the bean class that the built-in creator for code
 * "textList" points to. It holds a list of items plus one config object of layout and style
 * values. TextListItem adds no fields of its own beyond BaseItem.
 */
package com.galteno.waterbearlib.floor.model;

import com.galteno.waterbearlib.floor.customize.common.BaseConfig;
import com.galteno.waterbearlib.floor.customize.common.BaseItem;
import com.galteno.waterbearlib.floor.customize.common.Border;
import com.galteno.waterbearlib.floor.customize.common.Icon;

import java.util.List;

public class TextListBean extends BaseComponentBean {
    /**
     * 子组件
     */
    public List<TextListItem> items;
    /**
     * 容器属性
     */
    public ConfigBean config;

    //子元素属性
    public static class TextListItem extends BaseItem {


    }

    /**
     * Numeric fields stay 0 and object and string fields stay null when the JSON leaves them out.
     */
    public static class ConfigBean extends BaseConfig{
            public int lineHeight;//行高
            public int columns;//列数
            public String color;//颜色
            public int fontSize;//字体大小
            public String fontWeight;//加粗标识
            public int horizontalSpace;//横向间距
            public int verticalSpace;//竖向间距
            public int iconSpace;//图标间距
            public Icon suffixIcon;//后缀图标
            public int textLines;//默认展示行数
            public Border borderBottom;//底边框
    }
}
