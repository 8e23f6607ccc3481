/*
 * Stand-in for Tencent mars xlog's Log (not served; the real one writes through a native library): writes to
 * Android's log.
 */
package com.tencent.mars.xlog;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
