/*
 * Parses a successful response body as a JSON object and joins the cookies its Set-Cookie headers
 * set for the request URL. It then posts the status code, the JSON and the cookie string to
 * onSuccess on the main thread.
 */
package com.galteno.baselib.myokhttp.response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Cookie;
import okhttp3.Response;

/**
 * JSON 回调, 同时交出响应的 cookie (Set-Cookie 中的 name=value, 以 "; " 连接, 可直接作为 Cookie 请求头)
 */
public class JsonResponseSaveCookieHandler extends BaseResponseHandler {

    @Override
    public final void onResponse(Response response) throws IOException, JSONException {
        final int code = response.code();
        final JSONObject json = new JSONObject(response.body().string());
        StringBuilder builder = new StringBuilder();
        for (Cookie cookie : Cookie.parseAll(response.request().url(), response.headers())) {
            // The separator goes before every pair but the first, so cookies a=1 and b=2 give a=1;
            // b=2, and a response with no cookies gives an empty string.
            builder.append(builder.length() == 0 ? "" : "; ").append(cookie.name()).append('=').append(cookie.value());
        }
        final String cookie = builder.toString();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onSuccess(code, json, cookie);
            }
        });
    }

    public void onSuccess(int statusCode, JSONObject response, String cookie) {
    }

    @Override
    public void onFailure(int statusCode, String errorMsg) {
    }
}
