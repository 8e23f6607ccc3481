/*
 * Runs Alipay account authorization through OpenAuthTask, and also handles result intents through
 * the Alipay share API. auth installs a fresh result callback, then openAuthScheme starts the task
 * with an authorization URL built from the app id and the scheme from the request. The callback
 * reports through the listener stored by setReceive, so setReceive must be called first.
 * shareReceive creates the share API on first use and reports only error code zero, to the
 * listener passed in.
 */
package com.galteno.platform.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alipay.sdk.app.OpenAuthTask;
import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.BaseReq;
import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import com.alipay.share.sdk.openapi.IAPApi;
import com.galteno.common.platformModule.AuthReq;
import com.galteno.common.platformModule.actionException;
import com.galteno.common.platformModule.actionListener;

import java.util.HashMap;
import java.util.Map;

public class AliPayAuthSdk extends SdkBase {

    private Context context;

    /**
     * Not created in the constructor; shareReceive creates it on first use.
     */
    private IAPApi api;

    /**
     * Built once per instance and bound to the activity given to the constructor.
     */
    private OpenAuthTask task;

    private String mAppId = "";

    /**
     * Replaced on every auth call; openAuthScheme passes the latest one to the task.
     */
    private OpenAuthTask.Callback openAuthCallback;

    private actionListener mActionListener;

    public AliPayAuthSdk(Activity activity, String appId, boolean isDebug) {
        this.context = activity;
        this.mAppId = appId;
        task = new OpenAuthTask(activity);
    }

    @Override
    public void setReceive(actionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public void shareReceive(int requestCode, int resultCode, Intent intent, final actionListener actionListener) {
        if (api == null) api = APAPIFactory.createZFBApi(context, mAppId, false);
        api.handleIntent(intent, new IAPAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {
                Log.d("DDEntryActivity", "onReq");
            }

            @Override
            public void onResp(BaseResp resp) {
                if (resp != null) {
                    handleShare(resp, actionListener);
                }
            }
        });
    }

    @Override
    public boolean isInstall() {
        // Always false here; auth does not consult it.
        return false;
    }

    @Override
    public void auth(AuthReq req) {
        openAuthCallback = new OpenAuthTask.Callback() {
            @Override
            public void onResult(int i, String s, Bundle bundle) {

                // Only result 9000 carries an auth code. A null bundle or a missing auth_code
                // then ends quietly with no callback.
                if (i == 9000) {
                    if (bundle == null) {
                        return;
                    }
                    if (bundle.get("auth_code") == null) {
                        return;
                    }
                    String authcode = bundle.get("auth_code").toString();
                    // The code is 8 and the auth code string is the second argument.
                    mActionListener.onComplete(8, authcode);
                } else {
                    // Any other result (not installed, duplicate call, error) goes back with the
                    // SDK's own code and message.
                    mActionListener.onException(i, new actionException(s, i));
                }
            }
        };
        openAuthScheme(req);
    }

    public void openAuthScheme(AuthReq req) {
        Map<String, String> params = new HashMap<>();
        // With app id "123", the value ends "app_id=123&scope=auth_user&state=init".
        params.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=" + mAppId + "&scope=auth_user&state=init");
        String schema = req.getScheme();
        // Uses the callback from the latest auth call, so calling openAuthScheme directly before
        // auth passes a null callback.
        task.execute(
                schema,
                OpenAuthTask.BizType.AccountAuth,
                params,
                openAuthCallback,
                false
        );
    }

    private void handleShare(BaseResp resp, actionListener actionListener) {
        logShare(resp);
        // Other error codes produce no callback.
        if (actionListener != null && resp.errCode == 0) {
            actionListener.onComplete(8, null);
        }
    }

    private void logShare(BaseResp resp) {
        int errCode = resp.errCode;
    }

}
