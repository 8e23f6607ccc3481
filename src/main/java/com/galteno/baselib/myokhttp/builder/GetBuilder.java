/*
 * Sends a GET request with no body, so parameters belong in the URL passed to url().
 */
package com.galteno.baselib.myokhttp.builder;

import com.galteno.baselib.myokhttp.MyOkHttp;

import okhttp3.Request;

/**
 * Get 请求, 参数在 url 中
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    public GetBuilder(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    @Override
    protected void method(Request.Builder builder) {
        builder.get();
    }
}
