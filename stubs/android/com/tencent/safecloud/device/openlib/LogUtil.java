/*
 * Stand-in for Tencent safecloud's LogUtil (not served): writes to Android's log.
 */
package com.tencent.safecloud.device.openlib;

import android.util.Log;

public class LogUtil {

    public static void e(String msg) {
        Log.e("SafeCloud", msg);
    }
}
