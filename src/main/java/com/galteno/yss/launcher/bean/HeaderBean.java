package com.galteno.yss.launcher.bean;

/**
 * Every field is a String that starts null, not "-".
 */
public class HeaderBean {
    public String srcIP; // 1.发送方的IP地址 ；Android上送"-"；IOS上送"-"
    public String userOS; // 2.用户平台 Android或IOS(需大写）
    public String osVersion;// 系统版本号
    public String locationInfo; // 用户当前地理位置坐标(格式:经度,纬度),如有检测不到地理坐标,填写"-"
    public String macValue; // 终端MAC地址 ，IOS上送"-";
    public String appVersion; // 用户当前的app版本号
    public String errorCode;
    public String errorMsg;
    public String mobileType; //1. 客户端机型号
    public String netWorkType;//2. 手机连接的网络类型
    public String channelScene;//3. 当前客户端的终端场景
    public String mp_sId;//4. 下一代流水号
    public String resolution;//客户端分辨率
    public String transDate;// 客户端交易日期
    public String transTime;//客户端交易时间
    public String bizChannel;//客户端获取用户所属业务渠道
    public String channelSort;//所属渠道
    public String floorVersion;// 楼层版本
    public String systemID;//  调用方系统ID
    public String transCode;// 交易代码
    /**
     * Starts null; nothing in this class applies the stated default of 2.
     */
    public String type;// 交易级别  1：普通数据；2：键值数据；默认为2
    public String platform;// 调用方平台
    public String deviceId;// 调用方设备
    public String srcSystemID;// 源头系统ID

}
