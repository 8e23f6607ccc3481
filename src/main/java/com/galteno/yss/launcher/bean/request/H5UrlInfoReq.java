/*
 * Adds two module strings to BaseParams, and both are null until set.
 */
package com.galteno.yss.launcher.bean.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 协议/服务条款的URL
 */
public class H5UrlInfoReq extends BaseParams {
    public String module;
    public String module2;
}
