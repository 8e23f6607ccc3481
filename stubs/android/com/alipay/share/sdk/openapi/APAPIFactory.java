/*
 * Stand-in for the Alipay share SDK's APAPIFactory (not served): hands out an IAPApi that talks to no Alipay app,
 * because none is here: it reports the app not installed, sends nothing and finds no Alipay result in an intent.
 */
package com.alipay.share.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class APAPIFactory {

    public static IAPApi createZFBApi(Context context, String appId, boolean isDebug) {
        return new IAPApi() {
            @Override
            public boolean isZFBAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IAPAPIEventHandler handler) {
                return false;
            }
        };
    }
}
