/*
 * Sets the launcher icon badge count by broadcasting one intent that carries this package name,
 * the launcher class name from BadgeNumberManagerHuaWei, and the count. Any exception is printed
 * and swallowed, so callers never learn whether it failed.
 */
package com.galteno.yss.common.api.utils;

import android.content.Context;
import android.content.Intent;

/**
 * vivo 桌面角标：发送桌面的角标广播
 */
public class BadgeNumberManagerVIVO {

    public static void setBadgeNumber(Context context, int number) {
        try {
            Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
            intent.putExtra("packageName", context.getPackageName());
            intent.putExtra("className", BadgeNumberManagerHuaWei.launcherClassName(context));
            intent.putExtra("notificationNum", number);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
