/*
 * Checks network availability by delegating straight to AppUtil.isNetworkConnected.
 */
package com.galteno.yss.launcher.util;

import android.content.Context;

import com.galteno.yss.common.api.utils.AppUtil;

public class NetworkUtil {

    /**
     * 网络是否可用，同 AppUtil.isNetworkConnected
     */
    public static boolean isNetworkAvailable(Context context) {
        return AppUtil.isNetworkConnected(context);
    }
}
