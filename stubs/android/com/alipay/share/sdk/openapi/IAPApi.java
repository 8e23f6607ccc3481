/*
 * Stand-in for the Alipay share SDK's IAPApi (not served): the calls the app makes on the share API.
 */
package com.alipay.share.sdk.openapi;

import android.content.Intent;

public interface IAPApi {

    boolean isZFBAppInstalled();

    boolean sendReq(BaseReq req);

    /** Hands an Alipay result found in the intent to the handler; false when the intent holds none. */
    boolean handleIntent(Intent intent, IAPAPIEventHandler handler);
}
