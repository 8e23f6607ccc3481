/*
 * Adds one authorizationId string to BaseParams, and it is null until set.
 */
package com.galteno.yss.launcher.bean.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

public class QueryInfoReq extends BaseParams {
    public String authorizationId;
}
