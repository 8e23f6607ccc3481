/*
 * Parses a successful response body as one JSON object on the calling thread, then posts onSuccess
 * with the status code and that object to the main thread.
 */
package com.galteno.baselib.myokhttp.response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Response;

/**
 * JSON 回调, 在主线程回调
 */
public class JsonResponseHandler extends BaseResponseHandler {

    @Override
    public final void onResponse(Response response) throws IOException, JSONException {
        final int code = response.code();
        // Malformed JSON throws here, before anything is posted, so onSuccess never runs for it.
        final JSONObject json = new JSONObject(response.body().string());
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onSuccess(code, json);
            }
        });
    }

    public void onSuccess(int statusCode, JSONObject response) {
    }

    @Override
    public void onFailure(int statusCode, String errorMsg) {
    }
}
