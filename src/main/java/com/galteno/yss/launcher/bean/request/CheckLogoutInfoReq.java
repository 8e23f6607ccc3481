package com.galteno.yss.launcher.bean.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 检查注销信息
 */
public class CheckLogoutInfoReq extends BaseParams {
}
