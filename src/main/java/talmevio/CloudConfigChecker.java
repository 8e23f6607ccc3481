/*
 * Downloads a cloud control config on a background Runnable and saves it in the app's files
 * directory. DownloadTask builds a GET query from AppContextHolder's context and the Build fields,
 * then reads the whole response body. It requires JSON whose "ret" is 0, checks the "data" string
 * with ConfigVerifier and writes that string to vmpcloudconfig.json. Each exit path leaves a
 * DownloadResult in the task's result field. The finally block then reports the run time and logs
 * the outcome, so callers should read result only after run returns.
 */
package talmevio;

import android.content.Context;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

public final class CloudConfigChecker{
    public static long lastDownloadTime = 0;

    public static final class DownloadTask implements Runnable{
        /**
         * Starts as SUCCESS and is only overwritten on a failure, so a run that saves the file
         * without error leaves SUCCESS.
         */
        public DownloadResult result = DownloadResult.SUCCESS;

        @Override
        public final void run() {
            DebugLog.logInfo("TGPA", "CloudChecker download config thread start.");
            long beginTime = System.currentTimeMillis();
            HashMap<String, String> reportMap = new HashMap<>();
            try{
                Context context = AppContextHolder.context;
                String downloadVmpCloudConfig = null;
                // A null context still produces a request: StringBuilder.append of a null String
                // writes the text "null", so pkg_name becomes "null".
                String pkgName = context == null ? null : context.getPackageName();
                String vendor = Build.MANUFACTURER;
                String model = Build.MODEL;
                String osVersion = Build.VERSION.RELEASE;
                StringBuilder sb = new StringBuilder();
                // EnvironmentFlags.isTest only picks the host; the query string built below is
                // identical for both hosts.
                if (EnvironmentFlags.isTest) {
                    sb.append("https://test.vendor.example/cloud_ctrl?");
                } else {
                    sb.append("https://api.vendor.example/cloud_ctrl?");
                }
                sb.append("plat_type=Android&");
                sb.append("os_version=").append(osVersion).append("&");
                sb.append("manufacturer=").append(vendor).append("&");
                sb.append("model=").append(model).append("&");
                sb.append("pkg_name=").append(pkgName).append("&");
                sb.append("ver_code=8&");
                sb.append("ver_name=1.0.8");

                String requestUrl = sb.toString();
                DebugLog.logInfo("TGPA", "request url: " + requestUrl);
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    conn = (HttpURLConnection) new URL(requestUrl).openConnection();
                    // Both timeouts are 5000 ms. A stalled server therefore ends in the catch
                    // below, and the content stays null.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    is = new BufferedInputStream(conn.getInputStream());
                    StringBuilder sbuffer = new StringBuilder();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
                    // Lines are joined without their separators, so a multi-line body becomes one
                    // string; JSON parsing is unaffected because whitespace between tokens is not
                    // significant.
                    while (true) {
                        String line = reader.readLine();
                        if (line != null) {
                            sbuffer.append(line);
                        } else {
                            break;
                        }
                    }
                    is.close();
                    downloadVmpCloudConfig = sbuffer.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // Null means the request failed and an empty string means the server sent no body;
                // each case gets its own result.
                if(downloadVmpCloudConfig == null){
                    this.result = DownloadResult.DOWNLOAD_CONFIG_EXCEPTION;
                    return;
                }
                if (downloadVmpCloudConfig.isEmpty()) {
                    this.result = DownloadResult.DOWNLOAD_CONFIG_EMPTY;
                    return;
                }
                DebugLog.logInfo("TGPA", "CloudChecker download config content: "+downloadVmpCloudConfig);
                try{
                    JSONObject json = new JSONObject(downloadVmpCloudConfig);
                    // optInt returns 0 when "ret" is missing, so a body without "ret" passes;
                    // {"ret":1} ends as DOWNLOAD_CONFIG_CONTENT_ERROR.
                    if(json.optInt("ret") != 0){
                        this.result = DownloadResult.DOWNLOAD_CONFIG_CONTENT_ERROR;
                        return;
                    }
                    // optString yields an empty string when "data" is missing, and that empty
                    // string still goes to the verifier.
                    downloadVmpCloudConfig = json.optString("data");
                    // Data the verifier rejects never reaches disk, so an already saved config
                    // file is left untouched.
                    if(!ConfigVerifier.getInstance().verify(downloadVmpCloudConfig)){
                        this.result = DownloadResult.PARSE_JSON_CONFIG_EXCEPTION;
                        return;
                    }
                    // FileOutputStream is opened without append, so each successful run replaces
                    // the whole file.
                    String configFilePath = AppContextHolder.getFilesDirPath()+ File.separator+"vmpcloudconfig.json";
                    FileOutputStream fos = new FileOutputStream(configFilePath);
                    try {
                        // getBytes uses the platform default charset, while the body was decoded
                        // as UTF-8.
                        fos.write(downloadVmpCloudConfig.getBytes());
                    } catch (Exception e3) {
                        DebugLog.logInfo("TGPA","FileUtil:saveFile: exception.");
                        this.result = DownloadResult.DOWNLOAD_CODE_EXCEPTION;
                        return;
                    }finally{
                        // a failing close is treated like malformed content
                        fos.close();
                    }
                    DebugLog.logInfo("TGPA", "CloudChecker save config success.");
                }catch (Exception e){
                    this.result = DownloadResult.DOWNLOAD_CONFIG_CONTENT_NOT_JSON;
                }
            }catch(Throwable e){
                e.printStackTrace();
                this.result = DownloadResult.DOWNLOAD_CODE_EXCEPTION;
            }finally{
                // Runs on every path, the early returns included, so run_time is always measured
                // and passed to d.b. If that step throws, DOWNLOAD_REPORT_EXCEPTION replaces
                // whatever result the download produced.
                try {
                    long endTime = System.currentTimeMillis();
                    reportMap.put("run_time", String.valueOf(endTime - beginTime));
                    DebugLog.logInfo("TGPA", "CloudChecker download config thread run time: " + (endTime - beginTime));
                    com.tencent.could.component.common.eventreport.utils.d.b(reportMap);
                } catch (Exception e) {
                    this.result = DownloadResult.DOWNLOAD_REPORT_EXCEPTION;
                }
                // Logged last so that it reflects any override from the reporting step.
                logResult();
            }
        }

        /**
         * Maps each failure value to one log line; values without a case, SUCCESS among them, fall
         * to the default success message.
         */
        public final void logResult(){
            switch (result){
                case DOWNLOAD_CODE_EXCEPTION:
                    DebugLog.logInfo("TGPA", "download cloud config exception.");
                    break;
                case DOWNLOAD_CONFIG_EXCEPTION:
                    DebugLog.logInfo("TGPA", "download cloud config is null. ");
                    break;
                case DOWNLOAD_CONFIG_EMPTY:
                    DebugLog.logInfo("TGPA", "download cloud config is empty. ");
                    break;
                case DOWNLOAD_CONFIG_CONTENT_ERROR:
                    DebugLog.logInfo("TGPA", "download cloud config is error.");
                    break;
                case DOWNLOAD_CONFIG_CONTENT_NOT_JSON:
                    DebugLog.logInfo("TGPA", "content is not json format.");
                    break;
                case DOWNLOAD_REPORT_EXCEPTION:
                    DebugLog.logInfo("TGPA","report download result exception. ");
                    break;
                default:
                   DebugLog.logInfo("TGPA", "download cloud config success.");
                    break;
            }
        }
    }
}
