/*
 * Wraps an HttpRequest as a task that can also wait in a DelayQueue. The constructor fills in the
 * request, and run executes it. When run fails, the task schedules itself for another try three
 * seconds later, and the dispatcher's retry loop counts the attempts.
 */
package com.tencent.could.component.common.net;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public class RequestTask<T> implements Runnable, Delayed {

    public HttpRequest request;
    public int retryCount;
    public long nextRetryTime;

    public RequestTask(HttpRequest request, ResponseHandler callback, String url, T body){
        this.request = request;
        request.setUrl(url);
        request.setCallback(callback);

        // A String is sent as its UTF-8 bytes, and null stays null. Any other object is first
        // turned into JSON by Gson.
        if(body instanceof String){
            try {
                request.setBody(((String) body).getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always available
            }
        }else if(body == null){
            request.setBody((byte[]) null);
        }else{
            Gson gson = new Gson();
            String s = gson.toJson(body);
            try {
                request.setBody(s.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always available
            }
        }

    }
    @Override
    public int compareTo(Delayed o) {
        // Ordering by remaining milliseconds puts the task that is due earliest at the head of the
        // DelayQueue.
        return Long.compare(getDelay(TimeUnit.MILLISECONDS), o.getDelay(TimeUnit.MILLISECONDS));
    }

    @Override
    public long getDelay(TimeUnit unit) {
        // If nextRetryTime is 3000 ms after a failure, then 1000 ms later the delay is 2000 ms. At
        // zero or below, DelayQueue.take releases the task.
        return unit.convert(nextRetryTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public void run() {
        try {
            request.execute();
        } catch(Exception e){
            // Schedule a retry in three seconds
            RequestDispatcher dispatcher = RequestDispatcher.instance;
            // The time must be set before offer, because the queue orders tasks by their delay at
            // insertion.
            nextRetryTime = System.currentTimeMillis() + 3000L;
            dispatcher.delayQueue.offer(this);
        }
    }
}
