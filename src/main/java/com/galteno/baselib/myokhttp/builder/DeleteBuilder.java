/*
 * Sends a DELETE request with no body, so any parameters must already be in the URL.
 */
package com.galteno.baselib.myokhttp.builder;

import com.galteno.baselib.myokhttp.MyOkHttp;

import okhttp3.Request;

/**
 * Delete 请求, 参数在 url 中
 */
public class DeleteBuilder extends OkHttpRequestBuilder<DeleteBuilder> {

    public DeleteBuilder(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    @Override
    protected void method(Request.Builder builder) {
        builder.delete();
    }
}
