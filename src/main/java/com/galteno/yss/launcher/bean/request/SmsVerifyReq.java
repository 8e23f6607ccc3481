/*
 * Pairs a phone number with its verification code as two BaseParams string fields.
 */
package com.galteno.yss.launcher.bean.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

public class SmsVerifyReq extends BaseParams {
    /**
     * 手机号码
     */
    public String phoneNo;

    /**
     * 验证码
     */
    public String code;

}
