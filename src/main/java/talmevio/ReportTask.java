/*
 * Sends one event as a JSON POST from an AsyncTask background thread. doInBackground takes the
 * event name and event data. It passes the data bytes and the Base64-decoded publicKey to d.a,
 * then wraps the result with the name, a timestamp in seconds and fixed SDK fields. The response
 * is only read and logged, and nothing is returned to the caller.
 */
package talmevio;

import android.os.AsyncTask;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public final class ReportTask extends AsyncTask{
    public String reportUrl = "https://api.vendor.example/xid_report/";
    public String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvdIUsFlQpJDHydGfUHz7\n" +
            "iBXJupDyM01FEvxd8KMlqb8j0dveQ/lxY5LNrFb7Al3fNh1XhdOJgeNPsFLw+1H0\n" +
            "gQQAStLKvmh3ERzpJSeStdl0TFRtJxU9JjPp1j/ZsSe5fQUAGEW6noy+EXHs0mq1\n" +
            "aHHVRcbLyfEfJ2bETpP15SBWttUml1X7roypf8mt1AVWOt3GX+WvZhRNuXwTCi+1\n" +
            "GS3Hz1K/RO3ooi0HVt4zZaDIi+xG3b13i6iMArR7B8QiUEyFOOqmD6YaP5bViNRm\n" +
            "e3NhrIvsbU2wDLYucBh6dmXBwuU0HPGt22Jqkvdxg1yOeKhYlDmwQv+O4Z/64kH+\n" +
            "1QIDAQAB";

    @Override
    public final Object doInBackground(Object[] objects) {
        // The params array must itself be a String[] with at least two elements, so it has to be
        // passed as one String array, not as separate arguments. Otherwise the cast throws
        // ClassCastException outside any try.
        String eventName = ((String[])objects)[0];
        String eventData = ((String[])objects)[1];
        String encryptEventData = null;
        JSONObject jsonObject = new JSONObject();
        // A failure here, including a null eventData at getBytes, is only logged. The POST still
        // goes out with whatever fields were put before the failure, possibly an empty object.
        try {
            encryptEventData = com.tencent.could.component.common.eventreport.utils.d.a(eventData.getBytes(), Base64.decode(publicKey.getBytes(), Base64.NO_WRAP));
            jsonObject.put("event_name", eventName);
            // String.valueOf turns a null d.a result into the text "null".
            jsonObject.put("event_data", String.valueOf(encryptEventData));
            // Whole seconds: 1700000000123 ms becomes "1700000000".
            jsonObject.put("event_time", String.valueOf(System.currentTimeMillis() / 1000));
            jsonObject.put("sdk_type", "simple");
            jsonObject.put("version_name", "1.0.8");
            jsonObject.put("version_code", "8");
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logInfo("TGPA", "make report json data exception.");
        }
        InputStream responseStream = null;
        try {
            String postData = jsonObject.toString();
            DebugLog.logInfo("TGPA", "report json event data: "+encryptEventData);
            // Connection, write and read failures are all caught below and only printed.
            HttpURLConnection connection = (HttpURLConnection) new URL(reportUrl).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("accept", "application/json");
            // setDoOutput(true) is required before getOutputStream can be used to send the body.
            connection.setDoOutput(true);
            connection.setDoInput(true);
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(postData.getBytes());
            outputStream.flush();
            // The body is sent and its stream closed before getInputStream, which waits for the
            // response.
            outputStream.close();
            responseStream = new BufferedInputStream(connection.getInputStream());
            StringBuilder responseBuilder = new StringBuilder();
            BufferedReader responseReader = new BufferedReader(new InputStreamReader(responseStream, "utf-8"));
            while (true) {
                String line = responseReader.readLine();
                if (line != null) {
                    responseBuilder.append(line);
                } else {
                    break;
                }
            }
            DebugLog.logInfo("TGPA", "simple report response data: "+responseBuilder.toString());

        } catch (Exception e2) {
            e2.printStackTrace();
        }finally {
            if(responseStream != null){
                try {
                    responseStream.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }

        // Always null, so onPostExecute receives no result.
        return null;
    }
}
