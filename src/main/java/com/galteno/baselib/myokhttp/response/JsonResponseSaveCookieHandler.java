package com.galteno.baselib.myokhttp.response;

import org.json.JSONObject;

/**
 * JSON 回调, 同时交出响应的 cookie
 */
public class JsonResponseSaveCookieHandler {

    public void onSuccess(int statusCode, JSONObject response, String cookie) {
    }

    public void onFailure(int statusCode, String errorMsg) {
    }
}
