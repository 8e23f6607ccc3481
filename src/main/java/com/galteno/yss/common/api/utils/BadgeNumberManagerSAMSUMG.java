/*
 * Sets the launcher badge count by broadcasting BADGE_COUNT_UPDATE with the count, package and
 * launch activity class, the class coming from BadgeNumberManagerHuaWei.launcherClassName.
 */
package com.galteno.yss.common.api.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 三星桌面角标：发送 BADGE_COUNT_UPDATE 广播
 */
public class BadgeNumberManagerSAMSUMG {

    public static void setBadgeNumber(Context context, int number) {
        try {
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", number);
            intent.putExtra("badge_count_package_name", context.getPackageName());
            intent.putExtra("badge_count_class_name", BadgeNumberManagerHuaWei.launcherClassName(context));
            context.sendBroadcast(intent);
        } catch (Exception e) {
            // A failed class lookup or send is only printed, never passed on.
            e.printStackTrace();
        }
    }
}
