package com.galteno.baselib.myokhttp.response;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.io.IOException;

import okhttp3.Response;

/**
 * 回调的公共父类: 在 OkHttp 的线程里读取响应, 结果在主线程回调
 */
public abstract class BaseResponseHandler {

    /**
     * 在 OkHttp 的线程里调用, 只收到 2xx 的响应; 抛出的异常作为失败回调
     */
    public abstract void onResponse(Response response) throws IOException, JSONException;

    public void onFailure(int statusCode, String errorMsg) {
    }

    public static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
