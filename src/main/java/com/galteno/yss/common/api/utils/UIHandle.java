/*
 * Posts runnables to one shared Handler bound to the main looper, so they run on the UI thread
 * whichever thread calls post or postDelayed.
 */
package com.galteno.yss.common.api.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程执行
 */
public class UIHandle {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
