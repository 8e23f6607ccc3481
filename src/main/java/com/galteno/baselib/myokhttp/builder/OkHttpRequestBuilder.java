/*
 * Holds the settings shared by every request builder and sends the request. enqueue builds a
 * Request from url, tag and headers, lets the subclass's method set the HTTP verb and body, then
 * queues it on MyOkHttp's client. Results go back to a BaseResponseHandler.
 */
package com.galteno.baselib.myokhttp.builder;

import com.galteno.baselib.myokhttp.MyOkHttp;
import com.galteno.baselib.myokhttp.response.BaseResponseHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 各请求 Builder 的公共部分: url, tag, 请求头, 发送
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected MyOkHttp myOkHttp;
    protected String url;
    protected Object tag;
    /**
     * Insertion order is kept; adding the same key again replaces its value, so each key sends one
     * header.
     */
    protected Map<String, String> headers = new LinkedHashMap<>();

    OkHttpRequestBuilder(MyOkHttp myOkHttp) {
        this.myOkHttp = myOkHttp;
    }

    @SuppressWarnings("unchecked")
    protected T self() {
        // The unchecked cast holds because each concrete builder passes itself as T.
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public T addHeader(String key, String value) {
        headers.put(key, value);
        return self();
    }

    /**
     * 调用方传入的加载框标记; 这里不显示加载框, 只保持链式调用
     */
    public T isDismissDialog(boolean isDismissDialog) {
        return self();
    }

    /**
     * 设置请求方式和请求体
     */
    protected abstract void method(Request.Builder builder);

    /**
     * 异步发送; 2xx 的响应交给 handler, 其他状态码和读取错误回调 onFailure, 网络错误的状态码为 0,
     * 被取消的请求不再回调
     */
    public void enqueue(final BaseResponseHandler handler) {
        // url must be set before this; Request.Builder throws on a null or malformed URL on the
        // calling thread. The tag is what MyOkHttp.cancel matches.
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        // The body is built here, at enqueue time, from the fields set so far.
        method(builder);
        myOkHttp.getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    failure(handler, 0, e.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        failure(handler, response.code(), "fail status=" + response.code());
                    } else {
                        // Runs on OkHttp's worker thread, not the main thread, so the handler must
                        // post its own UI work, as DownloadBuilder does.
                        handler.onResponse(response);
                    }
                } catch (Exception e) {
                    // An exception from the handler becomes a failure with the HTTP code, for
                    // example 200 plus the exception text.
                    if (!call.isCanceled()) {
                        failure(handler, response.code(), e.toString());
                    }
                } finally {
                    // Closed once the handler returns, so the handler must finish reading the body
                    // before returning.
                    response.close();
                }
            }
        });
    }

    private static void failure(final BaseResponseHandler handler, final int code, final String msg) {
        // Every failure is delivered on the main thread.
        BaseResponseHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                handler.onFailure(code, msg);
            }
        });
    }
}
