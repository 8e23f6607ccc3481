/*
 * Supplies one shared OkHttp client configuration with three network interceptors, a connect
 * timeout of 10 and no retry on connection failure. The nested Holder class creates the single
 * instance lazily, the first time getInstance is called.
 */
package com.galteno.yss.common.api.network;

import com.galteno.baselib.myokhttp.OkHttpClientConfig;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

public class BizOkHttpClientConfig implements OkHttpClientConfig {

    private static final int CONNECT_TIMEOUT = 10;

    private BizOkHttpClientConfig() {
    }

    public static BizOkHttpClientConfig getInstance() {
        return BizOkHttpClientConfig.Holder.INSTANCE;
    }

    @Override
    public List<Interceptor> networkInterceptors() {
        // A new list is built on every call. Interceptors run in list order: RequestInterceptor
        // adds headers, then TokenInterceptor reacts to the status code, then logging runs.
        List<Interceptor> list = new ArrayList<>();
        list.add(new RequestInterceptor());
        list.add(new TokenInterceptor());
        list.add(new HttpLoggingInterceptor());
        return list;
    }

    @Override
    public int connectTimeout() {
        return CONNECT_TIMEOUT;
    }

    @Override
    public boolean retryOnConnectionFailure() {
        return false;
    }

    private static class Holder {
        private static final BizOkHttpClientConfig INSTANCE = new BizOkHttpClientConfig();
    }
}
