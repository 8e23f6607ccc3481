/*
 * Adds one uscc string to BaseParams, and it is null until assigned.
 */
package com.galteno.yss.launcher.bean.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

public class GetUsccAuthReq extends BaseParams {

    /**
     *用户统一证件号（身份证号、统一社会信用代码）
     */
    public String uscc;
}
