/*
 * Updates a Sony launcher's badge by a broadcast that names the package and launch activity and
 * passes the count as text.
 */
package com.galteno.yss.common.api.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 索尼桌面角标：发送桌面的 UPDATE_BADGE 广播，数目为 0 时隐藏角标
 */
public class BadgeNumberManagerSONY {

    public static void setBadgeNumber(Context context, int number) {
        try {
            Intent intent = new Intent("com.sonyericsson.home.action.UPDATE_BADGE");
            intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", BadgeNumberManagerHuaWei.launcherClassName(context));
            // Any count of 0 or less hides the badge, while MESSAGE still carries the number: for
            // 0, SHOW_MESSAGE is false and MESSAGE is "0".
            intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", number > 0);
            intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", String.valueOf(number));
            intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.getPackageName());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
