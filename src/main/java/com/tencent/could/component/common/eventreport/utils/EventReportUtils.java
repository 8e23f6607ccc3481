/*
 * Logs report events on a shared thread pool instead of the caller's thread. reportAuthResult is a
 * fixed-name shortcut to asyncReport.
 */
package com.tencent.could.component.common.eventreport.utils;

import android.util.Log;

import com.tencent.could.component.common.utils.ThreadPoolManager;

/**
 * 事件上报: 在线程池中记入日志 (这里没有事件上报服务)
 */
public class EventReportUtils {

    public static void reportAuthResult(int errorCode, String errorMsg) {
        // Packs the code and message as "code:msg", for example "1001:timeout", with an empty
        // extra.
        asyncReport("AuthResult", errorCode + ":" + errorMsg, "");
    }

    public static void asyncReport(String eventName, String eventData, String extra) {
        // Uses the shared ThreadPoolManager executor, so the log line is written off the calling
        // thread.
        ThreadPoolManager.InstanceHolder.instance.executor.execute(
                () -> Log.i("EventReport", eventName + " " + eventData + " " + extra));
    }
}
