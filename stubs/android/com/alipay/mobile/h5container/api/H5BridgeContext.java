/*
 * Stand-in for mPaaS Nebula's H5BridgeContext (the host framework is not served): hands a plugin's answer to one call
 * back to the page that made it.
 */
package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public class H5BridgeContext {

    private final H5Page page;
    private final String action;

    H5BridgeContext(H5Page page, String action) {
        this.page = page;
        this.action = action;
    }

    public Activity getActivity() {
        return page.getActivity();
    }

    public boolean sendBridgeResult(JSONObject result) {
        page.sendResult(action, result);
        return true;
    }

    public boolean sendBridgeResult(String key, Object value) {
        JSONObject result = new JSONObject();
        result.put(key, value);
        return sendBridgeResult(result);
    }

    /** Answers the call with {"error": the error's name}. */
    public boolean sendError(H5Event event, H5Event.Error error) {
        return sendBridgeResult("error", error.name());
    }
}
