/*
 * Reads configuration strings from the app's local "configService" preference store.
 */
package com.galteno.yss.launcher.util;

import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.galteno.yss.common.api.utils.Utils;

/**
 * 配置项读取：宿主框架的远程配置服务在此不可用，读取应用自己保存的配置（"configService"），没有则为 null
 */
public class ConfigServiceHelp {

    public static String getConfig(String key) {
        // The store is looked up on each call.
        return SharedPreferencesManager.getInstance(Utils.getContext(), "configService").getString(key, null);
    }
}
