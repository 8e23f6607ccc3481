/*
 * Returns the stored enterprise credit code and name, read from the userInfoSave preferences under
 * uscc and usccname, to the H5 page for getEnterpriseInfo. When either value is empty,
 * noTriggerLogin true answers at once with empty strings. When it is false, the code starts the
 * legal-person login page and leaves the reply to GetUsccReceiver, which waits for a
 * supperAppgetUsccInfo broadcast and rereads the preferences. The latest event's activity, bridge
 * context and preferences sit in fields shared with the receiver, so a later call redirects a
 * pending reply. onRelease unregisters a receiver that is still registered.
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
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.yss.R;
import com.galteno.yss.common.api.utils.ResourceUtil;
import com.galteno.yss.launcher.constant.BaseConfig;
import com.galteno.yss.launcher.util.H5Util;
import com.galteno.yss.launcher.util.LauncherUtils;

public class H5EnterpriseGetInfo extends H5SimplePlugin {
    public static final String h5Even = LauncherUtils.mergeH5Event("getEnterpriseInfo");
    private APSharedPreferences userInfo;
    private GetUsccReceiver mGetUsccReceiver;
    private Activity mActivity;
    private H5BridgeContext bridgeContext;
    private boolean noTriggerLogin = false;

    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("getEnterpriseInfo");
    }

    @Override
    public boolean handleEvent(final H5Event event, final H5BridgeContext context) {
        if ("getEnterpriseInfo".equals(event.getAction())) {
            noTriggerLogin = event.getParam().getBoolean("noTriggerLogin");
            bridgeContext = context;
            mActivity = event.getActivity();
            userInfo = SharedPreferencesManager.getInstance(event.getActivity(), "userInfoSave");
            String uscc = userInfo.getString("uscc", "");
            String usccname = userInfo.getString("usccname", "");
            //将参数内的"noTriggerLogin"参数（必填）传true时只需要代码返回给H5有没认证，不需要进行登录验证流程；
            // 传false时当没有登录的情况下则跳转登录页面进行登录验证，已经登录则返回给H5参数
            if (noTriggerLogin) {
                // Both values must be non-empty; a code without a name counts as no stored
                // enterprise info.
                if (!TextUtils.isEmpty(uscc) && !TextUtils.isEmpty(usccname)) {
                    sendBridgeResult(uscc, usccname);
                } else {
                    sendBridgeResult("", "");
                }
            } else {
                if (!TextUtils.isEmpty(uscc) && !TextUtils.isEmpty(usccname)) {
                    sendBridgeResult(uscc, usccname);
                } else {
                    //请求uscc（法人认证）
                    BaseConfig.FROMWHERE_LEGAL = "getlegalinfo";
                    // The receiver ignores broadcasts unless the shared FROMWHERE_LEGAL marker set
                    // just above still holds "getlegalinfo". A repeated call while one is pending
                    // reuses the registered receiver, which then replies through the newest
                    // bridgeContext.
                    if (mGetUsccReceiver == null) {
                        mGetUsccReceiver = new GetUsccReceiver();//注册广播接收器
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("supperAppgetUsccInfo");
                        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within
                        // this app.
                        ContextCompat.registerReceiver(mActivity, mGetUsccReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
                    }
                    // No reply is sent here; the page hears back only when the receiver fires and
                    // finds both values present.
                    H5Util.getH5UrlInfo(event.getActivity(), "appLegalLogin");
                }
            }
        }
        return true;
    }

    /**
     * Always replies through the most recently stored bridgeContext, not necessarily the one of
     * the call that triggered the lookup.
     */
    private void sendBridgeResult(String uscc, String usccname) {
        JSONObject object = new JSONObject();
        object.put("uscc", uscc);
        object.put("name", usccname);
        bridgeContext.sendBridgeResult(object);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // The receiver field is cleared once it fires, so this only unregisters a receiver whose
        // broadcast never arrived.
        if (mActivity != null && mGetUsccReceiver != null) {
            //注销广播接收器
            mActivity.unregisterReceiver(mGetUsccReceiver);
        }
    }

    class GetUsccReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The fields are set by handleEvent before registration; this guard returns early if
            // they are unset.
            if (userInfo == null || mActivity == null) {
                return;
            }
            if (!BaseConfig.FROMWHERE_LEGAL.equals("getlegalinfo")) {
                return;
            }
            // Unregistering and clearing the field make the receiver one-shot, so the next call
            // registers a new one.
            mActivity.unregisterReceiver(mGetUsccReceiver);
            mGetUsccReceiver = null;
            String uscc = userInfo.getString("uscc", "");
            String usccname = userInfo.getString("usccname", "");
            if (!TextUtils.isEmpty(uscc) && !TextUtils.isEmpty(usccname)) {
                sendBridgeResult(uscc, usccname);
            } else {
                // On failure only a toast is shown, and the pending bridge call gets no reply.
                ToastUtils.showShort(mActivity, ResourceUtil.getString(R.string.get_uscc_faile));
            }
        }
    }

}
