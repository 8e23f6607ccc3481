/*
 * Provides a pool of 8 core threads that can grow to 64. Extra threads stop after 60 seconds idle,
 * and the SynchronousQueue hands each task straight to a thread.
 */
package com.tencent.could.component.common.utils;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    public ThreadPoolExecutor executor;

    public ThreadPoolManager(){
        init();
    }
    public final void init(){
        executor = new ThreadPoolExecutor(8, 64,
                60L, TimeUnit.SECONDS, new SynchronousQueue<>(),
                new ThreadPoolExecutor.CallerRunsPolicy());
    }
    /**
     * The holder class defers creating the shared instance until instance is first accessed.
     */
    public static final class InstanceHolder{
        public static final ThreadPoolManager instance = new ThreadPoolManager();
    }
}
