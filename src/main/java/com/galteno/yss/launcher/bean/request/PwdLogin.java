package com.galteno.yss.launcher.bean.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

public class PwdLogin extends BaseParams {

    public String channel;// 渠道
    /**
     * loginType holds "1" to "3" as text, per the codes beside it.
     */
    public String loginType;// 登录类型  1：帐号密码 2：手机号+动态密码 3：手机号+，动态密码+帐号密码
    public String loginNo;//帐号信息
    /**
     * The password is kept as a plain String field of this object.
     */
    public String password;//帐号密码
    public String username;//名字
    public String deviceId;// 设备id  ANDROID_ID
    public String deviceName;// 设备名  Android Build.MODEL  IOS model
    public String deviceModel;// 设备类型 Android Build.BRAND  IOS edition 或者systemVersion
    public String osVersion;// 操作系统版本
    public String os;// 操作系统
    public String network;// 网络
    public String location; //地理位置
    public String ip;// IP 地址
    public String appVersion;// 用户当前版本号
    public String carrier; //移动运营商   SIM_OPERATOR
    public String deviceMac; //终端MAC地址
}
