/*
 * Stand-in for mPaaS sync's MPSync (the host framework is not served): businesses register a callback by name; the
 * link counts as connected while the app is in the foreground. No sync server is here: deliver(biz, msgData) is the
 * server's part, handing a message to the business's callback as the server would push it.
 */
package com.mpaas.mss.adapter.api;

import android.util.Log;

import com.alipay.mobile.rome.longlinkservice.ISyncCallback;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;

import java.util.HashMap;
import java.util.Map;

public class MPSync {

    private static final String TAG = "MPSync";
    private static final Map<String, ISyncCallback> CALLBACKS = new HashMap<>();
    private static boolean connected;

    public static synchronized void registerBiz(String biz, ISyncCallback callback) {
        CALLBACKS.put(biz, callback);
    }

    public static synchronized void unregisterBiz(String biz) {
        CALLBACKS.remove(biz);
    }

    /** Pushes a message to the callback registered for biz; false when no business of that name is registered. */
    public static boolean deliver(String biz, String msgData) {
        ISyncCallback callback;
        synchronized (MPSync.class) {
            callback = CALLBACKS.get(biz);
        }
        if (callback == null) {
            return false;
        }
        SyncMessage message = new SyncMessage();
        message.biz = biz;
        message.msgData = msgData;
        callback.onReceiveMessage(message);
        return true;
    }

    public static void reportMsgReceived(SyncMessage message) {
        Log.i(TAG, "received: " + message);
    }

    public static void updateUserInfo(String userId) {
        Log.i(TAG, "user: " + userId);
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void appToForeground() {
        connected = true;
    }

    public static void appToBackground() {
        connected = false;
    }
}
