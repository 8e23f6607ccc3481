/*
 * Gets an enterprise information auth code for the web page. If the "userInfoSave" preferences
 * already hold a non-empty uscc and usccname, it posts the uscc to the server and returns the
 * code. Otherwise it registers a receiver for the "supperAppgetUsccInfo" broadcast, sets the
 * shared BaseConfig.FROMWHERE_LEGAL flag to "getlegalauth" and opens the legal login page. When
 * H5EnterpriseSet later saves an enterprise and sends that broadcast, the receiver reads the
 * preferences again and either requests the code or reports failure. The activity and bridge
 * context are kept in fields, so every answer goes to the most recent caller.
 */
package com.galteno.yss.launcher.h5.plugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.launcher.bean.request.GetUsccAuthReq;
import com.galteno.yss.launcher.bean.response.GetUsccAuthResponse;
import com.galteno.yss.launcher.constant.BaseConfig;
import com.galteno.yss.launcher.util.H5Util;
import com.galteno.yss.launcher.util.LauncherUtils;

public class H5EnterpriseGetInfoAuthCode extends H5SimplePlugin {

    public static final String h5Even = LauncherUtils.mergeH5Event("getEnterpriseInfoAuthCode");

    /**
     * Set only in handleEvent; the receiver returns early while it is still null, so a broadcast
     * that arrives before any event is ignored.
     */
    private APSharedPreferences userInfo;

    /**
     * Overwritten by each handleEvent; the receiver and the network callbacks all answer through
     * whichever context was stored last.
     */
    private H5BridgeContext bridgeContext;

    private Activity mActivity;
    private GetUsccReceiver mGetUsccReceiver;

    @Override
    public void onInitialize(H5CoreNode h5CoreNode) {
        super.onInitialize(h5CoreNode);
    }


    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("getEnterpriseInfoAuthCode");
    }


    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext h5BridgeContext) {
        String action = event.getAction();
        bridgeContext = h5BridgeContext;
        mActivity = event.getActivity();
        if ("getEnterpriseInfoAuthCode".equals(action)) {
            userInfo = SharedPreferencesManager.getInstance(event.getActivity(), "userInfoSave");
            String uscc = userInfo.getString("uscc", "");
            String usccname = userInfo.getString("usccname", "");

            // Both values must be non-empty; a stored uscc with an empty name still goes through
            // the login flow.
            if (!TextUtils.isEmpty(uscc) && !TextUtils.isEmpty(usccname)) { //缓存里面有数据
                getUsccAuthCode(uscc);
            } else {
                // Reusing a pending receiver keeps a second call, made before the broadcast
                // arrives, from registering a duplicate.
                if (mGetUsccReceiver == null) {
                    mGetUsccReceiver = new GetUsccReceiver();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("supperAppgetUsccInfo");
                    // Not exported, so only broadcasts from inside this app, such as the one
                    // H5EnterpriseSet sends, are delivered.
                    ContextCompat.registerReceiver(mActivity, mGetUsccReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
                }
                // Must be set before the page opens, because the receiver acts only while the flag
                // still equals "getlegalauth". H5EnterpriseSwitch writes "getlegalswitch" to the
                // same static field, so the plugin that ran last claims the broadcast.
                BaseConfig.FROMWHERE_LEGAL = "getlegalauth";
                H5Util.getH5UrlInfo(event.getActivity(), "appLegalLogin");
            }
        }
        return true;
    }

    class GetUsccReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (userInfo == null || mActivity == null) {
                return;
            }
            // When the flag belongs to the other flow, the receiver stays registered and waits for
            // a later broadcast.
            if (!BaseConfig.FROMWHERE_LEGAL.equals("getlegalauth")) return;
            // Unregistering and clearing the field here lets the next handleEvent register a new
            // receiver and keeps onRelease from unregistering it a second time.
            mActivity.unregisterReceiver(mGetUsccReceiver);
            mGetUsccReceiver = null;
            String uscc = userInfo.getString("uscc", "");
            String usccname = userInfo.getString("usccname", "");

            if (!TextUtils.isEmpty(uscc) && !TextUtils.isEmpty(usccname)) { //缓存里面有数据
                getUsccAuthCode(uscc);
            } else {
                // No enterprise was stored after the login flow, so the page gets an empty code
                // with status false.
                sendBridgeResult("", false);
            }
        }
    }

    /**
     * 返回结果
     */
    private void sendBridgeResult(String enterpriseInfoAuthCode, boolean status) {
        JSONObject result = new JSONObject();
        result.put("enterpriseInfoAuthCode", enterpriseInfoAuthCode);
        result.put("status", status);
        // Result shape is {"enterpriseInfoAuthCode": code, "status": boolean}.
        bridgeContext.sendBridgeResult(result);
    }

    /**
     * 获取企业信息授权码
     */
    private void getUsccAuthCode(String uscc) {
        GetUsccAuthReq authReq = new GetUsccAuthReq();
        authReq.uscc = uscc;
        // Sends a GetUsccAuthReq with only uscc set to the gteUsccAuthCode endpoint; the page is
        // answered only from one of the two callbacks below.
        OkHttpManage.getInstance().sendJsonOneCodeByPost(false, this,
                ConstantApi.gteUsccAuthCode, authReq, new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, org.json.JSONObject response) {
                        super.onSuccess(statusCode, response);
                        // The response is parsed with fastjson, and its success flag decides which
                        // result is sent.
                        GetUsccAuthResponse authResponse = JSONObject.parseObject(response.toString(), GetUsccAuthResponse.class);
                        if (authResponse.success) {
                            sendBridgeResult(authResponse.body.enterpriseInfoAuthCode, authResponse.success);
                        } else {
                            sendBridgeResult("", authResponse.success);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String throwable) {
                        super.onFailure(statusCode, throwable);
                        // A transport failure gets the same answer as an unsuccessful response: an
                        // empty code and false.
                        sendBridgeResult("", false);
                    }


                });
    }


    @Override
    public void onRelease() {
        super.onRelease();
        // Runs only if the receiver is still pending; after onReceive has run, the field is null
        // and this step is skipped.
        if (null != mActivity && mGetUsccReceiver != null) {
            mActivity.unregisterReceiver(mGetUsccReceiver);
        }
    }
}
