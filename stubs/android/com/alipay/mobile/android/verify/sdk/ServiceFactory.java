/*
 * Stand-in for mPaaS verify's ServiceFactory (the host framework is not served): the identity check runs in the Alipay
 * app, which is not installed here, so every check answers at once with a failed resultStatus (neither 9000, done,
 * nor 9001, pending) and no result; the callers then ask their server whether the check passed.
 */
package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {

    private static final String STATUS_FAILED = "4000";

    public static ServiceFactory build() {
        return new ServiceFactory();
    }

    public void startService(Activity activity, JSONObject params, ICallback callback) {
        Map<String, String> response = new HashMap<>();
        response.put("resultStatus", STATUS_FAILED);
        callback.onResponse(response);
    }
}
