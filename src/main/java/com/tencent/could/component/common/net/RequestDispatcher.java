/*
 * Shares one pool of 3 core and up to 10 threads, with a 4-slot bounded queue, among all requests.
 * The constructor starts two endless loops on the pool, and they keep two of the three core
 * threads busy. One loop feeds tasks that the pool rejected back into the pool. The other loop
 * waits for failed RequestTasks to come due in delayQueue, then either re-runs them or reports an
 * error.
 */
package com.tencent.could.component.common.net;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RequestDispatcher {
    public static RequestDispatcher instance = new RequestDispatcher();
    public LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    public DelayQueue<RequestTask> delayQueue = new DelayQueue<>();

    public ThreadPoolExecutor executor;

    public RequestDispatcher(){

        // Field initializers run before this body, so queueRunnable and retryRunnable are already
        // set when they are submitted below.
        executor =
                new ThreadPoolExecutor(3, 10, 15, TimeUnit.SECONDS, new ArrayBlockingQueue(4),
                        (r, executor) -> {
                            enqueueRejected(r, executor);
                        }
                );
        executor.execute(queueRunnable);
        executor.execute(retryRunnable);
    }

    // Tasks rejected by the pool are parked until the pool can take them
    private void enqueueRejected(Runnable task, ThreadPoolExecutor executor){
        if(task == null) return;
        try {
            // taskQueue is unbounded, so put does not block here.
            taskQueue.put(task);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public Runnable queueRunnable = new Runnable() {
        @Override
        public void run() {
            while(true) {
                try {
                    Runnable r = taskQueue.take();
                    // If the pool is still full, this task is rejected again and goes back into
                    // taskQueue, so it keeps cycling until a thread or queue slot is free.
                    executor.execute(r);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            while(true) {
                RequestTask task = null;
                try {
                    task = delayQueue.take();
                    // retryCount starts at 0, so a task gets its first run plus three retries:
                    // after failures at counts 0, 1 and 2 it is re-run, and the fourth failure
                    // reaches this branch.
                    if (task.retryCount >= 3) {
                        ((JsonResponseHandler2) task.request.callback).onError();
                    } else {
                        task.retryCount++;
                        executor.execute(task);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
