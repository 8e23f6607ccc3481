/*
 * Sends a PUT whose body comes from body(): the JSON string when set, otherwise the form fields.
 */
package com.galteno.baselib.myokhttp.builder;

import com.galteno.baselib.myokhttp.MyOkHttp;

import okhttp3.Request;

/**
 * Put 请求: json 或表单
 */
public class PutBuilder extends OkHttpBodyBuilder<PutBuilder> {

    public PutBuilder(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    @Override
    protected void method(Request.Builder builder) {
        builder.put(body());
    }
}
