/*
 * Sends the body as a JSON POST to the url and passes the response stream to the callback, which
 * is cast to JsonResponseHandler2. The url, body and callback must be set before execute. A
 * non-200 status and any IOException both end as a RuntimeException. RequestTask.run catches that
 * exception to schedule a retry.
 */
package com.tencent.could.component.common.net;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequest {

    public String url;
    public byte[] body;
    public ResponseHandler callback;

    public HttpURLConnection connection;

    public void setUrl(String url){
        this.url = url;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setCallback(ResponseHandler callback) {
        this.callback = callback;
    }

    public void execute() {
        try {
            URL _url = new URL(this.url);
            connection = (HttpURLConnection)_url.openConnection();
            connection.setConnectTimeout(8000);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setReadTimeout(8000);
            connection.setDoInput(true);
            // Output must be enabled before getOutputStream can be used to send the body.
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            connection.connect();
            OutputStream outputStream = connection.getOutputStream();
            BufferedOutputStream bufferedOutputStream =
                    new BufferedOutputStream(outputStream);
            bufferedOutputStream.write(body);
            bufferedOutputStream.flush();
            outputStream.close();
            bufferedOutputStream.close();

            // Only status 200 reaches the handler, and the handler reads the whole stream here
            // before the finally block disconnects.
            if(connection.getResponseCode() == 200){
                InputStream inputStream = connection.getInputStream();
                ((JsonResponseHandler2) callback).onStream(inputStream);
            }else{
                throw new RuntimeException("请求失败");
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Rethrowing as an unchecked exception lets RequestTask.run handle I/O errors and bad
            // status codes in the same way.
            throw new RuntimeException("请求失败");
        } finally {
            connection.disconnect();
        }
    }
}
