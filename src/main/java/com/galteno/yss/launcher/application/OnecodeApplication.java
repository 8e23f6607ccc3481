package com.galteno.yss.launcher.application;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.parser.ParserConfig;
import com.tencent.could.huiyansdk.api.HuiYanAuth;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.common.CommonApplication;
import com.galteno.yss.common.api.network.BizOkHttpClientConfig;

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
        // fastjson 在 Android 上不用 ASM; 在 JVM 上 (Robolectric) 也关掉, 否则按字段顺序排好的 JSON
        // 解析泛型父类的字段 (BaseResponse.body, BaseWaterBearResponse.data) 时抛出 NoSuchFieldError
        ParserConfig.getGlobalInstance().setAsmEnable(false);
        // mPaaS 框架 (替身) 最先拿到 Application, 之后才有上下文、服务和顶层 Activity
        LauncherApplicationAgent.init(this);
        // ContextHolder → ToastUtils → SPUtils, 各模块 (ARouter 路由), UM/Platform provider
        CommonApplication.init(this);
        OkHttpManage.init(BizOkHttpClientConfig.getInstance());
        registerActivityLifecycleCallbacks(new TopActivityManager());
        // 慧眼人脸核身
        HuiYanAuth.init(this);
    }
}
