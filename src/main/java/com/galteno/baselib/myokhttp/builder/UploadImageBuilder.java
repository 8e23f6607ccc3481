/*
 * Sends a POST with one multipart form body, built the same way as UploadBuilder; image files get
 * no special handling.
 */
package com.galteno.baselib.myokhttp.builder;

import com.galteno.baselib.myokhttp.MyOkHttp;

import okhttp3.Request;

/**
 * 上传: multipart/form-data 的 post 请求
 */
public class UploadImageBuilder extends OkHttpBodyBuilder<UploadImageBuilder> {

    public UploadImageBuilder(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    @Override
    protected void method(Request.Builder builder) {
        builder.post(multipartBody());
    }
}
