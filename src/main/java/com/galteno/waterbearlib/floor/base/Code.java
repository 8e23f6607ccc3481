/*
 * String constants for the component codes that the floor adapters compare against, such as
 * FloorGroupAdapter checking for COLUMN.
 */
package com.galteno.waterbearlib.floor.base;

import androidx.annotation.StringDef;

/**
 * The StringDef list must name each constant, or annotated parameters will not accept it.
 */
@StringDef({Code.GONGGE, Code.COLUMN, Code.SPACER,Code.DIVIDER, Code.IMAGE_SLIDE, Code.IMAGE_TILE, Code.IMAGE_SWIPER, Code.DIVIDER_TITLE, Code.TEXT_LIST, Code.TEXT_AREA,Code.tuwen_AREA,Code.tuwen_DETAIL,Code.tuwen_HORIZONTAL,Code.tuwen_SLIDE,Code.tuwen_VERTICAL,Code.TABS,Code.MAIN_SUBTITLE})
public @interface Code {

    /** 格子*/
    String GONGGE = "gongge";
    /** 容器*/
    String COLUMN = "column";
    /** 空白填充*/
    String SPACER = "spacer";
    /** 分割线*/
    String DIVIDER = "divider";
    /** 模块标题*/
    String DIVIDER_TITLE = "dividerTitle";

    /** 图片切换*/
    String IMAGE_SLIDE = "imageSlide";
    /** 图片矩阵*/
    String IMAGE_TILE = "imageTile";
    /** 轮播图*/
    String IMAGE_SWIPER = "imageSwiper";
    /** 文字列表*/
    String TEXT_LIST = "textList";
    /** 文字区域*/
    String TEXT_AREA = "textArea";

    /** 图文*/
    String tuwen_AREA = "tuwenArea";
    String tuwen_DETAIL = "tuwenDetail";
    String tuwen_HORIZONTAL = "tuwenHorizontal";
    String tuwen_SLIDE = "tuwenSlide";
    String tuwen_VERTICAL = "tuwenVertical";


    /** tab 容器*/
    String TABS = "tabs";
    /** 主要子标题*/
    String MAIN_SUBTITLE = "mainSubTitle";

}
