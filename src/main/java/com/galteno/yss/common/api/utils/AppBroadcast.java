/*
 * Wraps LocalBroadcastManager so components in this process can register receivers for action
 * strings, send broadcasts, and unregister. A broadcast carries either string extras built from a
 * JSONObject or a caller-built Intent. The public constants are action names for use with these
 * methods, and several are built from NATIVE_PREFIX. Every call goes through
 * LocalBroadcastManager, so broadcasts stay inside the app process.
 */
package com.galteno.yss.common.api.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;

public final class AppBroadcast {

    private static final String TAG = "AppBroadcast";
    /**
     * Several actions below are this prefix joined to a suffix, for example NATIVE_PREFIX +
     * "push".
     */
    private static final String NATIVE_PREFIX = "NEBULANOTIFY_";

    public static final String NATIVE_ACTION_TEST = "com.gdrcu.ifcc.broadcast.action.test";
    public static final String NATIVE_ACTION_PUSH = NATIVE_PREFIX + "push";
    public static final String JS_ACTION_TEST = NATIVE_PREFIX + "test";
    public static final String TIME_OUT = NATIVE_PREFIX + "timeOut";
    public static final String RE_LOGIN = "re_login";
    public static final String DOWNLOAD_ALIPAY = "supperAppdownload_alipay";
    public static final String H5_REFRESH_MINE_VC = "refreshMineVC";
    public static final String H5_LOGIN_SUCCESS = "loginSuccess";
    public static final String LOGIN_SUCCESS = "com.gdrcu.ifcc.broadcast.action.loginSuccess";
    public static final String VERIFY_LOGIN_SUCCESS = "verify_login_success";
    public static final String GDRC_LOGIN_TYPE_SETTING_DONT_REFRESH = "GDRCLoginTypeSettingDontRefresh";
    public static final String TO_GETUSCC_INFO = "supperAppgetUsccInfo";
    public static final String TO_SCAN = "supperApptoScan";
    public static final String TO_FACE_IDENTIFICATION = "supperApptoFaceIdentification";
    public static final String TO_SETTING = "supperApptoSetting";
    public static final String UPDATE_ORGANIZE_ID = "update_organize_id";
    public static final String TO_APP = "toApp";
    public static final String GET_LIMIT = "getLimit";
    public static final String GESTURE_SUCCESS = "gesture_success";
    public static final String GO_HOME_PAGE = "goHomePage";
    public static final String ACTIVITY_FINISH = "activity_finish";
    private static final String JS_PREFIX = "com.gdrcu.ifcc.broadcast.action.";
    public static final String LOGOUT = "logOut";

    private AppBroadcast() {
    }

    /**
     * A call with exactly one String picks this overload over the varargs one. Both build a filter
     * and register the receiver on the same manager.
     */
    public static void register(BroadcastReceiver receiver, Context context, String filter) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(filter);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    /**
     * Each string becomes one action in a single filter, so the receiver fires for any of them.
     */
    public static void register(BroadcastReceiver receiver, Context context, String ... filter) {
        IntentFilter intentFilter = new IntentFilter();
        for (String str : filter) {
            intentFilter.addAction(str);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    /**
     * Only entries with a non-empty key and a non-empty string value become extras. For example
     * {"a":"1","b":""} sends only a=1. getString turns non-string values such as numbers into
     * their text.
     */
    public static void send(Context context, String action, JSONObject param) {
        Intent intent = new Intent(action);
        Iterator<String> it = param.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            if (!TextUtils.isEmpty(key)) {
                String value = param.getString(key);
                if (!TextUtils.isEmpty(value)) {
                    intent.putExtra(key, value);
                }
            }
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 设置广播传参,直接传Intent
     * @param context
     * @param action
     */
    public static void send(Context context, String action, Intent intent) {
        // Any action already set on the Intent is overwritten; its extras are sent unchanged.
        intent.setAction(action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void unregister(BroadcastReceiver receiver, Context context) {
        // The receiver is removed from every action it was registered for.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
