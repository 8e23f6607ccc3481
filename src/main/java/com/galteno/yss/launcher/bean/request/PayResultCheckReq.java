/*
 * Adds one merOrderId string to BaseParams, and it is null until set.
 */
package com.galteno.yss.launcher.bean.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

public class PayResultCheckReq extends BaseParams {
    public String merOrderId; // 上游系统生成的订单号
}
