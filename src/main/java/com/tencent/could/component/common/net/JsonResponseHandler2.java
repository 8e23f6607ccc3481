package com.tencent.could.component.common.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Results are delivered on the main thread. The stream is read on the calling thread, before
 * HttpRequest disconnects; the result and the failure notice are posted to the main looper.
 */
public class JsonResponseHandler2<T> implements ResponseHandler {
    public Class<T> type;
    public Callback<T> callback;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public JsonResponseHandler2(Class<T> type, Callback<T> callback){
        this.type = type;
        this.callback = callback;
    }

    public void onStream(InputStream inputStream) {
        T t;
        try {
            t = parseStream(inputStream);
        } catch (IllegalStateException e) {
            if (!(e.getCause() instanceof IOException)) {
                throw e;
            }
            onError();
            return;
        }
        mainHandler.post(() -> callback.onSuccess(t));
    }

    public void onError() {
        mainHandler.post(() -> notifyFailure());
    }

    private void notifyFailure() {
        callback.onFailure();
    }

    /**
     * Reads the whole body, decodes it as UTF-8 and maps it to type. A read error is rethrown
     * as an IllegalStateException wrapping the IOException, so onStream reports a failure.
     */
    private T parseStream(InputStream inputStream) {
        Gson gson = new Gson();
        byte[] bytes = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int len = 0;

            while((len = inputStream.read(buff, 0, buff.length)) != -1) {
                byteArrayOutputStream.write(buff, 0, len);
            }
            byteArrayOutputStream.flush();
            bytes = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }

        String responseStr = null;
        if(bytes != null) {
            responseStr = new String(bytes, StandardCharsets.UTF_8);
        }
        return gson.fromJson(responseStr,
                type);
    }
}
