/*
 * Stand-in for mPaaS Nebula's H5Event (the host framework is not served): one JSAPI call from a page, its action and
 * the parameters the page's script sent.
 */
package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public class H5Event {

    /** Why a call failed, as sendError tells the page. */
    public enum Error {
        UNKNOWN_ERROR, FORBIDDEN
    }

    private final String action;
    private final JSONObject param;
    private final H5Page page;

    H5Event(String action, JSONObject param, H5Page page) {
        this.action = action;
        this.param = param;
        this.page = page;
    }

    public String getAction() {
        return action;
    }

    public Activity getActivity() {
        return page.getActivity();
    }

    public JSONObject getParam() {
        return param;
    }
}
