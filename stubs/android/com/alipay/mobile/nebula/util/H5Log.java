/*
 * Stand-in for mPaaS Nebula's H5Log (the host framework is not served): writes to android.util.Log.
 */
package com.alipay.mobile.nebula.util;

import android.util.Log;

public class H5Log {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
