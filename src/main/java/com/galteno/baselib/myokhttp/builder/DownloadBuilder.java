/*
 * Downloads a URL to a file. It issues a GET and, on a 2xx response, streams the body into
 * filePath on OkHttp's worker thread, then hands the File to the handler on the main thread.
 */
package com.galteno.baselib.myokhttp.builder;

import com.galteno.baselib.myokhttp.MyOkHttp;
import com.galteno.baselib.myokhttp.response.BaseResponseHandler;
import com.galteno.baselib.myokhttp.response.DownloadResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载: get 请求, 响应体写入 filePath
 */
public class DownloadBuilder extends OkHttpRequestBuilder<DownloadBuilder> {

    private String filePath;

    public DownloadBuilder(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    public DownloadBuilder filePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    @Override
    protected void method(Request.Builder builder) {
        builder.get();
    }

    public void enqueue(final DownloadResponseHandler handler) {
        enqueue(new BaseResponseHandler() {
            @Override
            public void onResponse(Response response) throws IOException {
                // filePath must be set before the response arrives; an existing file at that path
                // is overwritten.
                final File file = new File(filePath);
                // Both streams are closed before onFinish is posted; a read or write error leaves
                // a partial file and reaches onFailure through the base enqueue.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks, writing only the n bytes each read actually returned.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        handler.onFinish(file);
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                // Runs on the main thread, since the base class posts failures through runOnMain.
                handler.onFailure(statusCode, errorMsg);
            }
        });
    }
}
