/*
 * Forwards dp conversion and screen size queries to UIUtil, ScreenUtil and BitmapUtil.
 */
package com.galteno.baselib.utils;

import android.content.Context;

public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        // The float is widened to double, and UIUtil does the rounding.
        return UIUtil.dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtil.getDisplayWidth(context);
    }

    /**
     * 屏幕实际高度（含系统栏）
     */
    public static int getScreenHeight(Context context) {
        return BitmapUtil.getScreenHeight(context);
    }
}
