/*
 * Bundles a verification request as public strings: the channel and scene, a random value, a
 * business serial number, login credentials, the business and logon types, and a phone number.
 * Every field starts null until assigned.
 */
package com.galteno.yss.launcher.bean.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

public class SendVerify extends BaseParams {
    /**
     * 终端渠道
     */
    public String bizChannel;

    /**
     * 终端场景
     */
    public String channelScene;

    /**
     * 随机数
     */
    public String mathRandom;

    /**
     *业务唯一流水号
     */
    public String businessSerialNo;

    /**
     *登陆账号
     */
    public String loginId;

    /**
     *登陆密码
     */
    public String loginPassword;

    /**
     *业务类型
     */
    public String businessType;

    /**
     *登陆类型
     */
    public String logonType;

    /**
     *手机号
     */
    public String phoneNo;

}
