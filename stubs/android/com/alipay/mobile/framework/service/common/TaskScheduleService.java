/*
 * Stand-in for mPaaS's TaskScheduleService (the host framework is not served): one shared thread pool, handed out
 * for every schedule type. No caller names a type, so the stand-in defines none.
 */
package com.alipay.mobile.framework.service.common;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class TaskScheduleService {

    public enum ScheduleType {
    }

    private final ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();

    public ThreadPoolExecutor acquireExecutor(ScheduleType type) {
        return executor;
    }
}
