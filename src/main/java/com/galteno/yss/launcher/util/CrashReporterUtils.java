/*
 * Installs a default uncaught-exception handler that writes each crash's thread name and stack
 * trace to a timestamped file in files/crash, then passes the crash on to the handler that was
 * there before. setCleanLogTime prunes those files by age, and only works after initialize has set
 * the directory.
 */
package com.galteno.yss.launcher.util;

import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 崩溃记录：未捕获的异常写入 files/crash/ 下的日志文件，再交给原来的处理器
 */
public class CrashReporterUtils {

    /**
     * Null until initialize runs, and setCleanLogTime checks for that.
     */
    private static File crashDir;

    public static void initialize(Application application) {
        crashDir = new File(application.getFilesDir(), "crash");
        crashDir.mkdirs();
        // The previous handler is captured before the replacement is installed, so it can still be
        // chained to.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                // Produces one file per crash, for example crash_1700000000000.log.
                // Try-with-resources closes the writer even when writing fails.
                try (PrintWriter writer = new PrintWriter(new FileWriter(new File(crashDir, "crash_" + System.currentTimeMillis() + ".log")))) {
                    writer.println("thread: " + thread.getName());
                    e.printStackTrace(writer);
                } catch (Exception ex) {
                    // A write failure is only logged, so the previous handler still receives the
                    // crash.
                    Log.e("CrashReporterUtils", "crash log not written", ex);
                }
                // The previous handler is null when no default handler was installed before.
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }

    /**
     * 删除早于 days 天的崩溃日志
     */
    public static void setCleanLogTime(int days) {
        File[] logs = crashDir == null ? null : crashDir.listFiles();
        // 24L makes the arithmetic long; with int, day counts above 24 would overflow. For days =
        // 7 the cutoff is now minus 604,800,000 ms.
        long before = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
        // logs is null when initialize was never called or the directory cannot be listed, and
        // then the loop does nothing.
        for (int i = 0; logs != null && i < logs.length; i++) {
            if (logs[i].lastModified() < before) {
                logs[i].delete();
            }
        }
    }
}
