/*
 * Builds one OkHttpClient from an OkHttpClientConfig and hands out request builders that all share
 * it through getOkHttpClient. A caller picks a builder by HTTP method, sets it up and calls
 * enqueue. cancel and release act on the same client's dispatcher, and cancel finds calls by the
 * tag set on their builder.
 */
package com.galteno.baselib.myokhttp;

import com.galteno.baselib.myokhttp.builder.DeleteBuilder;
import com.galteno.baselib.myokhttp.builder.DownloadBuilder;
import com.galteno.baselib.myokhttp.builder.GetBuilder;
import com.galteno.baselib.myokhttp.builder.PostBuilder;
import com.galteno.baselib.myokhttp.builder.PutBuilder;
import com.galteno.baselib.myokhttp.builder.UploadBuilder;
import com.galteno.baselib.myokhttp.builder.UploadImageBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * OkHttpClient 的封装, 按请求方式给出各个 Builder
 */
public class MyOkHttp {

    private OkHttpClient okHttpClient;

    public MyOkHttp(OkHttpClientConfig config) {
        // connectTimeout 的单位是秒
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(config.retryOnConnectionFailure())
                .connectTimeout(config.connectTimeout(), TimeUnit.SECONDS);
        // Added in list order as network interceptors, so they run only for requests that reach
        // the network, and they see each redirect and retry as a separate request.
        List<Interceptor> interceptors = config.networkInterceptors();
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addNetworkInterceptor(interceptor);
            }
        }
        // Built once; changes to the config after construction have no effect.
        okHttpClient = builder.build();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public PostBuilder post() {
        return new PostBuilder(this);
    }

    public PutBuilder put() {
        return new PutBuilder(this);
    }

    public GetBuilder get() {
        return new GetBuilder(this);
    }

    public DeleteBuilder delete() {
        return new DeleteBuilder(this);
    }

    public UploadBuilder upload() {
        return new UploadBuilder(this);
    }

    public UploadImageBuilder uploadImage() {
        return new UploadImageBuilder(this);
    }

    public DownloadBuilder download() {
        return new DownloadBuilder(this);
    }

    /**
     * 取消 tag 相同的请求, 取消后不再回调
     */
    public void cancel(Object tag) {
        if (tag == null) {
            return;
        }
        // Queued and running calls are checked separately; a call in either list whose tag is
        // equal to the argument is cancelled.
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * 释放: 取消全部请求, 关闭线程池和连接
     */
    public void release() {
        // Cancels first so pending callbacks see a cancelled call; after the executor is shut
        // down, later enqueue calls on this instance fail instead of running.
        okHttpClient.dispatcher().cancelAll();
        okHttpClient.dispatcher().executorService().shutdown();
        okHttpClient.connectionPool().evictAll();
    }
}
