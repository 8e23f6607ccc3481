/*
 * Gives each user a separate preference store for gesture settings.
 */
package com.galteno.yss.launcher.util;

import android.text.TextUtils;

import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.galteno.yss.common.api.utils.Utils;

/**
 * 按用户分开的手势（手势 = shouShi）设置存储
 */
public class UserGestureSpUtil {

    /**
     * 用户 userId 的手势设置，userId 为空时返回 null
     */
    public APSharedPreferences getuserShouShiSp(String userId) {
        // The store name is built from the user id; for example, userId "42" maps to the store
        // "userShouShi_42".
        return TextUtils.isEmpty(userId) ? null : SharedPreferencesManager.getInstance(Utils.getContext(), "userShouShi_" + userId);
    }
}
