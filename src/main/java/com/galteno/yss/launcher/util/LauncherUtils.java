/*
 * Collects small helpers on top of AppUtil: joining H5 event names, the device's utdid and model,
 * the current time used for unlock intervals, color parsing, and status- and navigation-bar
 * heights.
 */
package com.galteno.yss.launcher.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import com.galteno.baselib.utils.ScreenUtil;
import com.galteno.yss.common.api.utils.AppUtil;
import com.ut.device.UTDevice;

/**
 * 启动器工具：版本名等见 AppUtil
 */
public class LauncherUtils extends AppUtil {

    /**
     * H5 插件注册用的事件串，以 "|" 连接，如 "getSite|selectSite"
     */
    public static String mergeH5Event(String... events) {
        // Joins the events with "|". A single event gets no separator, and no events give an empty
        // string.
        return TextUtils.join("|", events);
    }

    /** 设备标识（utdid） */
    public static String getUtdid(Context context) {
        return UTDevice.getUtdid(context);
    }

    /** 设备型号 */
    public static String getModel() {
        return Build.MODEL;
    }

    /** 当前时间（毫秒），用于计算解锁间隔 */
    public static Long getFrequency() {
        // Returns the wall-clock time boxed as a Long. ApSharePreferenceManager stores this value
        // as the last unlock time.
        return System.currentTimeMillis();
    }

    public static int parseColor(String color) {
        // Color.parseColor throws IllegalArgumentException for strings it does not recognize, and
        // callers receive that exception.
        return Color.parseColor(color);
    }

    /** 状态栏高度（像素） */
    public static int getStatusBarByReflex(Activity activity) {
        return ScreenUtil.getStatusBarHeight(activity);
    }

    /** 导航栏高度（像素），取系统资源 navigation_bar_height，没有则为 0 */
    public static int getNavigationBarHeight(Activity activity) {
        // getIdentifier returns 0 when the system has no such dimension, so the height falls back
        // to 0.
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
