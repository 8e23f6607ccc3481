/*
 * Writes network log messages at error level, by default under one fixed tag.
 */
package com.galteno.baselib.myokhttp.util;

import android.util.Log;

/**
 * 网络日志
 */
public class LogUtils {

    private static final String TAG = "MyOkHttp";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // valueOf turns a null message into the text null.
        Log.e(tag, String.valueOf(msg));
    }
}
