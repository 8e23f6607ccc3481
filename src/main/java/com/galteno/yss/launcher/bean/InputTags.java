package com.galteno.yss.launcher.bean;

/**
 * age is kept as a String even though it holds a number.
 */
public class InputTags {
    public String provice; //省
    public String city; //市
    public String county; //县 区
    public String district;//镇
    public String sex;//性别，M:男，F：女，U：未知
    public String age;//年龄，数字
    public String tag;//标签
}
