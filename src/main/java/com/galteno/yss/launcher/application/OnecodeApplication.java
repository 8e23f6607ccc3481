package com.galteno.yss.launcher.application;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口
 */
public class OnecodeApplication extends Application {

    private static OnecodeApplication instance;

    public static OnecodeApplication getInstance() {
        return instance;
    }

    public static Context getAppApplication() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // ConstantApi 在类加载时读取字符串资源, 所以实例要最先设置
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new TopActivityManager());
    }
}
