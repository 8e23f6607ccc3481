/*
 * Holds a user id, a user type and a token as three public strings, and each starts null until
 * set.
 */
package com.galteno.yss.launcher.bean.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

public class MessageUnreadReq extends BaseParams {

    /**
     * 用户id
     */
    public String userId;

    /**
     * 用户类型
     */
    public String userType;

    /**
     * token
     */
    public String token;
}
