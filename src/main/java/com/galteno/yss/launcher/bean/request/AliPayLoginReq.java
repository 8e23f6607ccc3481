/*
 * Adds one code string to BaseParams, and it is null until set.
 */
package com.galteno.yss.launcher.bean.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

public class AliPayLoginReq extends BaseParams {
    /**
     * 授权码
     */
    public String code;
}
