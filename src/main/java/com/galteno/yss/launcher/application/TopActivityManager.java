package com.galteno.yss.launcher.application;

import android.app.Activity;

import com.alipay.mobile.framework.LauncherApplicationAgent;

/**
 * 当前最上层的 Activity (由 mPaaS 框架的 MicroApplicationContext 记录)
 */
public class TopActivityManager {

    public static Activity getTopActivity() {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get();
    }
}
