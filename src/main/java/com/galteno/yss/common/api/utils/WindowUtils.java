/*
 * Adds a display cutout check to the base ScreenUtil.
 */
package com.galteno.yss.common.api.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowInsets;

import com.galteno.baselib.utils.ScreenUtil;

/**
 * 窗口相关：状态栏高度见 ScreenUtil
 */
public class WindowUtils extends ScreenUtil {

    /**
     * 是否刘海/挖孔屏：Android 9 起由界面的 DisplayCutout 判断，之前及非 Activity 为 false
     */
    public static boolean isConcaveScreens(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !(context instanceof Activity)) {
            return false;
        }
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        // getRootWindowInsets returns null while the decor view is not yet attached to a window,
        // for example inside onCreate, so an early call returns false.
        return insets != null && insets.getDisplayCutout() != null;
    }
}
