/*
 * Stand-in for mPaaS logging's LoggerFactory (the host framework is not served): the trace logger writes to
 * android.util.Log; the log context keeps the user id for the log and hands client events to the log.
 */
package com.alipay.mobile.common.logging.api;

import android.util.Log;

public class LoggerFactory {

    private static final TraceLogger TRACE_LOGGER = new TraceLogger();
    private static final LogContext LOG_CONTEXT = new LogContext();

    public static TraceLogger getTraceLogger() {
        return TRACE_LOGGER;
    }

    public static LogContext getLogContext() {
        return LOG_CONTEXT;
    }

    public static class TraceLogger {

        public void debug(String tag, String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        public void error(String tag, Throwable t) {
            Log.e(tag, String.valueOf(t), t);
        }
    }

    public static class LogContext {

        private String userId;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void notifyClientEvent(String event, Object data) {
            Log.i("LogContext", "user " + userId + ", " + event + ": " + data);
        }
    }
}
