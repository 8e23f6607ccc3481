/*
 * Stand-in for mPaaS verify's ICallback (the host framework is not served): the identity check's answer as a map
 * (resultStatus and the keys the check adds).
 */
package com.alipay.mobile.android.verify.sdk.interfaces;

import java.util.Map;

public interface ICallback {

    void onResponse(Map<String, String> response);
}
