package com.galteno.baselib.myokhttp.response;

import org.json.JSONObject;

/**
 * JSON 回调, 在主线程回调
 */
public class JsonResponseHandler {

    public void onSuccess(int statusCode, JSONObject response) {
    }

    public void onFailure(int statusCode, String errorMsg) {
    }
}
