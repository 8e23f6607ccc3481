/*
 * Lets the web page switch the current enterprise and get back its uscc and name. handleEvent
 * registers a receiver for "supperAppgetUsccInfo", sets the shared BaseConfig.FROMWHERE_LEGAL flag
 * to "getlegalswitch" and opens the legal login page. H5EnterpriseSet then saves the choice and
 * signals in two ways, a broadcast handled by GetUsccReceiver and an event bus code 51 handled by
 * getUsccEventBean. Each handler reads "uscc" and "usccname" from "userInfoSave" again and either
 * answers the page or shows a failure toast.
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
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.yss.R;
import com.galteno.yss.common.api.utils.ResourceUtil;
import com.galteno.yss.launcher.application.TopActivityManager;
import com.galteno.yss.launcher.constant.BaseConfig;
import com.galteno.yss.launcher.util.H5Util;
import com.galteno.yss.launcher.util.LauncherUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class H5EnterpriseSwitch extends H5SimplePlugin {

    public static final String h5Even = LauncherUtils.mergeH5Event("switchEnterprise");

    private APSharedPreferences userInfo;

    /**
     * Replaced by each handleEvent, so results go to the latest caller.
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
        filter.addAction("switchEnterprise");
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext h5BridgeContext) {
        String action = event.getAction();
        mActivity = event.getActivity();
        bridgeContext = h5BridgeContext;
        if ("switchEnterprise".equals(action)) {
            userInfo = SharedPreferencesManager.getInstance(event.getActivity(), "userInfoSave");
            // A receiver still waiting from an earlier call is reused instead of being registered
            // twice.
            if (mGetUsccReceiver == null) {
                mGetUsccReceiver = new GetUsccReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("supperAppgetUsccInfo");
                ContextCompat.registerReceiver(mActivity, mGetUsccReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            }
            // This field is shared with H5EnterpriseGetInfoAuthCode, which writes "getlegalauth";
            // whichever plugin wrote last is the one whose receiver handles the broadcast.
            BaseConfig.FROMWHERE_LEGAL = "getlegalswitch";
            H5Util.getH5UrlInfo(event.getActivity(), "appLegalLogin");
        }
        return true;
    }

    class GetUsccReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (userInfo == null || mActivity == null) {
                return;
            }
            // If the flag belongs to the auth-code flow, the receiver stays registered and waits
            // for a later broadcast.
            if (!BaseConfig.FROMWHERE_LEGAL.equals("getlegalswitch")) return;
            // Clearing the field after unregistering lets the next handleEvent register again and
            // keeps onRelease from unregistering twice.
            mActivity.unregisterReceiver(mGetUsccReceiver);
            mGetUsccReceiver = null;
            String uscc = userInfo.getString("uscc", "");
            String usccname = userInfo.getString("usccname", "");

            if (!TextUtils.isEmpty(uscc) && !TextUtils.isEmpty(usccname)) {
                sendBridgeResult(uscc, usccname);
            } else {
                // This branch sends no bridge result, so the page gets no answer and only the
                // toast is shown.
                ToastUtils.showShort(mActivity, ResourceUtil.getString(R.string.exchange_uscc_faile));
            }
        }
    }

    /**
     * 返回结果
     */
    private void sendBridgeResult(String uscc, String name) {
        JSONObject result = new JSONObject();
        result.put("uscc", uscc);
        result.put("name", name);
        // Result shape is {"uscc": value, "name": value}.
        bridgeContext.sendBridgeResult(result);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Runs only while the receiver is still pending.
        if (null != mActivity && mGetUsccReceiver != null) {
            mActivity.unregisterReceiver(mGetUsccReceiver);
        }
    }

    /**
     * Delivered on the main thread for an Event posted on the bus; it reacts to the same
     * H5EnterpriseSet call as the receiver and reads the same preferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUsccEventBean(Event event) {
        // Nothing happens until handleEvent has stored an activity and a bridge context.
        if (mActivity == null || bridgeContext == null) {
            return;
        }
        // The current top activity is removed from the bus before the code is checked, so an event
        // of any code that passes the guard above ends that subscription.
        EventBusUtil.unregister(TopActivityManager.getTopActivity());
        // Only code 51, the code H5EnterpriseSet posts, goes on to read the preferences.
        if (event == null || event.getCode() != 51) {
            return;
        }
        if (userInfo == null) {
            return;
        }
        String uscc = userInfo.getString("uscc", "");
        String usccname = userInfo.getString("usccname", "");

        if (!TextUtils.isEmpty(uscc) && !TextUtils.isEmpty(usccname)) {
            sendBridgeResult(uscc, usccname);
        } else {
            ToastUtils.showShort(mActivity, ResourceUtil.getString(R.string.exchange_uscc_faile));
        }

    }
}
