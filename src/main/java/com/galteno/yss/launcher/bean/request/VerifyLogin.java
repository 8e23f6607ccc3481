package com.galteno.yss.launcher.bean.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * Nearly the same device fields as PwdLogin, plus clientMac; VerifyLoginReq holds it in
 * _requestBody.
 */
public class VerifyLogin extends BaseParams {

    public String phone;
    public String channel;// 登陆渠道
    public String validCode;// 验证码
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
    public String clientMac; //客户端MAC地址
}
