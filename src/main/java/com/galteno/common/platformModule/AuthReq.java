package com.galteno.common.platformModule;

import android.app.Activity;

/**
 * Holds the arguments for PlatformUtil.auth, which hands them to the SDK in use.
 */
public class AuthReq {
    private Activity activity;
    //回调 scheme（支付宝）
    private String scheme;
    //授权范围、状态（微信）
    private String scope;
    private String state;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
