/*
 * Shows a long toast saying the program hit an error and will exit. It runs on a new thread that
 * prepares its own Looper, which Toast needs.
 */
package com.tencent.could.component.common.utils;

import android.os.Looper;
import android.widget.Toast;

/**
 * 崩溃时在自己的线程上提示用户, CrashHandler 随后结束进程
 */
public class CrashReportThread extends Thread {

    public final CrashHandler crashHandler;

    public CrashReportThread(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(crashHandler.context, "程序出现异常, 即将退出", Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
