/*
 * Stand-in for mPaaS analytics' MPLogger (the host framework is not served): logs, events and the user's login go to
 * android.util.Log. There is no log server here, so uploadAll only says that nothing is sent.
 */
package com.mpaas.mas.adapter.api;

import android.util.Log;

import java.util.Map;

public class MPLogger {

    private static final String TAG = "MPLogger";

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void event(String eventId, String bizType, Map<String, String> params) {
        Log.i(TAG, "event " + eventId + " (" + bizType + "): " + params);
    }

    public static void reportUserLogin(String userId) {
        Log.i(TAG, "user login: " + userId);
    }

    public static void uploadAll() {
        Log.i(TAG, "upload: no log server, the logs stay in the device log");
    }
}
