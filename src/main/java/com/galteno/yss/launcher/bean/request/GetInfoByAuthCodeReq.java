/*
 * Adds one authCode string to BaseParams, and it is null until set.
 */
package com.galteno.yss.launcher.bean.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

public class GetInfoByAuthCodeReq extends BaseParams {

    /**
     * 授权码
     */
    public String authCode;
}
