/*
 * Holds one shared ThreadPoolExecutor, created once through the holder class. It hands the pool
 * tasks unless the pool has been shut down, in which case it only logs an error.
 */
package com.tencent.could.huiyansdk.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtil {
    public ThreadPoolExecutor executor;

    public ThreadPoolUtil() {
        initExecutor();
    }

    public static final class ThreadPoolUtilHolder {
        public static final ThreadPoolUtil instance = new ThreadPoolUtil();
    }

    public final void initExecutor() {
        int corePoolSize = 8;
        int maximumPoolSize = 64;
        long keepAliveTime = 60L;

        TimeUnit unit = TimeUnit.SECONDS;
        // A SynchronousQueue stores no tasks, so each task goes to an idle thread or to a new
        // thread, up to 64. Threads beyond the first 8 end after 60 idle seconds. A 65th
        // concurrent task runs on the calling thread through CallerRunsPolicy, so execute can then
        // block its caller.
        BlockingQueue<Runnable> workQueue = new SynchronousQueue<>();
        RejectedExecutionHandler handler = new ThreadPoolExecutor.CallerRunsPolicy();
        executor = new ThreadPoolExecutor(
                corePoolSize,
                maximumPoolSize,
                keepAliveTime,
                unit,
                workQueue,
                handler
        );
    }

    public void execute(Runnable runnable) {
        if (!executor.isShutdown()) {
            executor.execute(runnable);
        } else {
            Logger.getInstance().logError("ThreadPoolUtil", "Thread Pool is ready shutdown!");
        }
    }
}
