/*
 * Sets the app icon's badge count on an OPPO launcher through its badge content provider; unlike
 * the other launchers, only the count is sent, with no package or class name.
 */
package com.galteno.yss.common.api.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * OPPO 桌面角标：调用桌面的 badge 内容提供者；桌面不支持时忽略
 */
public class BadgeNumberManagerOPPO {

    public static void setBadgeNumber(Context context, int number) {
        try {
            Bundle extra = new Bundle();
            extra.putInt("app_badge_count", number);
            context.getContentResolver().call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
