package com.galteno.yss.launcher.bean.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 用户积分金额
 */
public class UserPointReq extends BaseParams {
}
