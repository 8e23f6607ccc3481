package com.galteno.baselib.myokhttp;

import java.util.List;

import okhttp3.Interceptor;

/**
 * OkHttpClient配置
 *
 */
public interface OkHttpClientConfig {
    /**
     * 是否允许在连接时有问题的时候需要连接
     *
     * @return
     */
    boolean retryOnConnectionFailure();

    /**
     * 链接超时时间
     *
     * @return
     */
    int connectTimeout();

    /**
     * 添加networkInterceptors的拦截器
     *
     * @return
     */
    List<Interceptor> networkInterceptors();
}
