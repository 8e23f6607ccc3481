/*
 * Pairs an int drawable id with a title string, with no behavior.
 */
package com.galteno.yss.launcher.bean;

public class BusinessBean {
    public int drawableId; //图片id
    public String title;  //图片下面的文字
}
