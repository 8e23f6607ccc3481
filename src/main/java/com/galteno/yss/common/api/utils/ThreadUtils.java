/*
 * Lazily created singleton that runs background tasks either on executors from the framework's
 * TaskScheduleService or on its own pool. init, run once, makes the choice: if the service is
 * found, the own pool is never created. Because of this, execute and getTaskExecutor only fall
 * back to the own pool when the service is absent.
 */
package com.galteno.yss.common.api.utils;

import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.mpaas.framework.adapter.api.MPFramework;
import com.mpaas.mas.adapter.api.MPLogger;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池工具类，优先使用框架的TaskScheduleService，否则使用自建线程池
 */
public class ThreadUtils {
    private static final String TAG = "ThreadUtils";
    private TaskScheduleService taskScheduleService;
    private ThreadPoolExecutor taskExecutor;
    public static final int CORE_POOL_SIZE = 2;
    public static final int MAXIMUM_POOL_SIZE = 8;
    public static final int KEEP_ALIVE_TIME = 30 * 1000;
    /**
     * volatile lets the double-checked locking publish a fully initialised instance to other
     * threads.
     */
    private static volatile ThreadUtils instance;


    public static ThreadUtils getInstance() {
        if (instance == null) {
            synchronized (ThreadUtils.class) {
                if (instance == null) {
                    // init runs on a local variable before the object is assigned to instance, so
                    // no caller sees it before its executors are chosen.
                    ThreadUtils created = new ThreadUtils();
                    created.init();
                    instance = created;
                }
            }
        }
        return instance;
    }

    private void init() {
        MicroApplicationContext microApplicationContext = MPFramework.getMicroApplicationContext();
        if (taskScheduleService == null && microApplicationContext != null) {
            taskScheduleService = (TaskScheduleService) MPFramework.getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
            MPLogger.info(TAG, "taskScheduleService init finish " + taskScheduleService);
        }
        if (taskScheduleService == null) {
            // The pool starts with 2 threads and keeps up to 1024 tasks queued; it grows toward 8
            // threads only once the queue is full. Threads above the core two end after 30 s idle,
            // and when 8 threads are busy with a full queue, execute throws
            // RejectedExecutionException.
            taskExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(1024), new ThreadFactory() {
                public Thread newThread(Runnable r) {
                    Thread th = new Thread(r);
                    th.setPriority(Thread.MIN_PRIORITY);
                    th.setName(TAG);
                    return th;
                }
            });
            MPLogger.info(TAG, "taskExecutor init finish " + taskExecutor);
        }
    }

    public boolean execute(TaskScheduleService.ScheduleType scheduleType, Runnable task) {
        if (task == null) {
            return false;
        }
        // A null scheduleType falls through to the own pool, but when the service exists that pool
        // is null, so the call returns false and the task is not run.
        if (taskScheduleService != null && scheduleType != null) {
            taskScheduleService.acquireExecutor(scheduleType).execute(task);
            MPLogger.info(TAG, "execute in taskScheduleService " + task);
        } else if (taskExecutor != null) {
            taskExecutor.execute(task);
            MPLogger.info(TAG, "execute in taskExecutor " + task);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Returns null when the service exists but scheduleType is null, or when the service has no
     * executor for the type.
     */
    public ThreadPoolExecutor getTaskExecutor(TaskScheduleService.ScheduleType scheduleType) {
        ThreadPoolExecutor executor = null;
        if (taskScheduleService != null && scheduleType != null) {
            executor = taskScheduleService.acquireExecutor(scheduleType);
        }
        if (executor == null) {
            executor = taskExecutor;
        }
        return executor;
    }
}
