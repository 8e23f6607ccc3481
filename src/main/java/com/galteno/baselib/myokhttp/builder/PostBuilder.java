/*
 * Sends a POST whose body comes from body(): the JSON string when set, otherwise the form fields.
 */
package com.galteno.baselib.myokhttp.builder;

import com.galteno.baselib.myokhttp.MyOkHttp;

import okhttp3.Request;

/**
 * Post 请求: json 或表单
 */
public class PostBuilder extends OkHttpBodyBuilder<PostBuilder> {

    public PostBuilder(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    @Override
    protected void method(Request.Builder builder) {
        builder.post(body());
    }
}
