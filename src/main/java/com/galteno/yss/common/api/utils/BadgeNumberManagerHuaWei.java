/*
 * Sets the app icon's badge count on a Huawei launcher by calling the launcher's badge content
 * provider with the package, launch activity class and count. The Samsung and Sony classes share
 * launcherClassName.
 */
package com.galteno.yss.common.api.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * 华为桌面角标：调用桌面的 badge 内容提供者；桌面不支持时忽略
 */
public class BadgeNumberManagerHuaWei {

    public static void setBadgeNumber(Context context, int number) {
        try {
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", launcherClassName(context));
            extra.putInt("badgenumber", number);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra);
        } catch (Exception e) {
            // A package with no launch intent also ends up here, because launcherClassName then
            // throws.
            e.printStackTrace();
        }
    }

    /**
     * 本应用启动界面的类名（各家角标协议都要）
     */
    static String launcherClassName(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
    }
}
