/*
 * Holds the current region and page context as static fields that any caller can reassign at
 * runtime, so the values written here are only starting defaults. The four final strings below are
 * fixed tags that cannot be changed.
 */
package com.galteno.yss.launcher.constant;

public class BaseConfig {
    //区域code
    public static String AREA_CODE = "HZ2881f4424539dd0142453c856b0025";
    //区域名
    public static String AREA_NAME = "海南省";

    // 短名
    public static String SHORT_NAME = "海南省";

    // 区域常量
    public static String SERIAL_NO = "460000";
    //事件Id
    public static String INPUTTAG = "";
    //页面标记
    public static String FROMWHERE_LEGAL = "";

    //友盟页面code
    public static String UM_PAGECODE = "";
    //友盟页面名称
    public static String UM_PAGETITLE = "";

    /**
     * Unlike the fields around them, these four tags are final, so no caller can change them.
     */
    public static final String GET_LEGAL_INFO = "getlegalinfo";
    public static final String GET_LEGAL_SWITCH = "getlegalswitch";
    public static final String GET_LEGAL_AUTH = "getlegalauth";
    public static final String MINEFRAGMENT = "minefragment";

    //公积金
    public static String GONGJIJIN = "";
    //社保
    public static String SHEBAO = "";
    //手机号
    public static String PHONENUMBER = "";
    //场景Key
    public static String SCENEREDISKEY = "";
}
