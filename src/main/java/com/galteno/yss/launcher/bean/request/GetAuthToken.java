/*
 * Carries a token and a login level as two public strings.
 */
package com.galteno.yss.launcher.bean.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

public class GetAuthToken extends BaseParams {

    /**
     * 授权申请返回的token
     */
    public String token;

    /**
     * 登陆等级
     */
    public String authLevel;
}
