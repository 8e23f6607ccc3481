/*
 * Handles an uncaught exception by building a crash report. The report holds the app version, the
 * readable values of Build and the stack traces of the exception and its causes. The report is
 * written to a file in a crash folder under the external cache directory and is also passed to
 * EventReportUtils.asyncReport. context must be set before any crash is handled. For a non-null
 * throwable, the handler then waits three seconds and kills the process.
 */
package com.tencent.could.component.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import com.tencent.could.component.common.eventreport.utils.EventReportUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static CrashHandler instance;
    public Context context;
    public Map<String, String> deviceInfo = new HashMap<>();
    public Thread.UncaughtExceptionHandler defaultHandler;
    public String crashDirName = "crash";

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    public static Date startDate = new Date(System.currentTimeMillis());
    /**
     * The timestamp is computed once, when the class loads, so every log from one process shares
     * it. The currentTime millis added later keep the file names distinct.
     */
    public static String timestamp = dateFormat.format(startDate);
    public static String logTag = "CloudCrashHandler";

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        boolean reported = false;

        if(ex != null) {
            // The CrashReportThread is started first and runs while the report is being assembled.
            new CrashReportThread(this).start();
            Context context = this.context;

            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                if(pi != null) {
                    String versionName = pi.versionName==null?"null":pi.versionName;
                    String versionCode = pi.versionCode + "";
                    deviceInfo.put("versionName", versionName);
                    deviceInfo.put("versionCode", versionCode);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }

            // Each declared field is read with get(null). A field that is not static, or whose
            // value is null, throws and is skipped by the empty catch.
            Field[] fields = Build.class.getDeclaredFields();
            for(Field field : fields){
                try {
                    field.setAccessible(true);
                    deviceInfo.put(field.getName(), field.get(null).toString());
                    String s = field.getName() + " : " + field.get(null);
                }catch (Exception e) {
                }
            }

            StringBuffer sb = new StringBuffer();
            // deviceInfo is a HashMap, so the key=value lines come out in no set order.
            for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                sb.append(key + "=" + value + "\n");
            }
            StringWriter writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);
            ex.printStackTrace(pw);
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            pw.close();// 记得关闭
            String result = writer.toString();
            sb.append(result);

            // 保存文件
            try {
                long currentTime = System.currentTimeMillis();
                String fileName = "crash-" +timestamp+ "-" + currentTime + ".log";
                // When external storage is not mounted, neither the file nor the asyncReport call
                // happens, but reported is still set below.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                    File cacheDir = context.getExternalCacheDir();
                    String path = cacheDir.getAbsolutePath() + File.separator + crashDirName + File.separator;
                    File dir = new File(path);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    FileOutputStream fos = new FileOutputStream(path + fileName);
                    String rs = sb.toString();
                    EventReportUtils.asyncReport("Crash",rs,"");

                    fos.write(rs.getBytes());
                    fos.close();
                }
            } catch (Exception e) {
            }
            reported = true;

        }
        // reported becomes true for every non-null ex, so defaultHandler is called only when ex is
        // null and a handler is set. Every other case sleeps and then kills the process.
        if (!reported && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // This gives the started CrashReportThread and the asynchronous report up to three
                // seconds before the process is killed.
                Thread.sleep(3 * 1000);
            } catch (InterruptedException e) {
            }
            Process.killProcess(Process.myPid());
            System.exit(1);
        }
    }
}
