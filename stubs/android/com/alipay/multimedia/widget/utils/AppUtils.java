/*
 * Stand-in for mPaaS multimedia's AppUtils (the host framework is not served): the app's Application, as the
 * framework was given it.
 */
package com.alipay.multimedia.widget.utils;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class AppUtils {

    public static Context getApplicationContext() {
        return LauncherApplicationAgent.getInstance().getApplicationContext();
    }
}
