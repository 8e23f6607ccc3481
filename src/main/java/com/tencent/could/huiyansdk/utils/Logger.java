/*
 * Process-wide logger that forwards to the native xlog Log class. It adds a shared prefix to every
 * message and has switches that silence all output or only errors.
 */
package com.tencent.could.huiyansdk.utils;

import com.tencent.mars.xlog.Log;

public class Logger {

    public String tagPrefix = "";
    public boolean enabled = true;
    public boolean errorEnabled = true;

    static {
        // A missing native library is swallowed so that loading this class still succeeds.
        try {
            System.loadLibrary("c++_shared");
            System.loadLibrary("marsxlog");
        } catch (UnsatisfiedLinkError e) {
            // 没有原生库时 (如在 JVM 上) 不用它们
        }
    }

    public static final class LoggerHolder {
        public static final Logger instance = new Logger();
    }

    public static Logger getInstance() {
        return Logger.LoggerHolder.instance;
    }

    public void logError(String tag, String msg) {
        // Errors need both switches on; debug output in logDebug depends only on enabled.
        if (!enabled || !errorEnabled) {
            return;
        }
        Log.e(tag, tagPrefix + msg);
    }

    public void logDebug(String tag, String msg) {
        if (!enabled) {
            return;
        }
        Log.d(tag, tagPrefix + msg);
    }
}
