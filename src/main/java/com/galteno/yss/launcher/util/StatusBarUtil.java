/*
 * Adjusts an activity's status bar: makes it transparent with the content laid out beneath it, and
 * switches its icons and text between dark and light.
 */
package com.galteno.yss.launcher.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明、文字颜色
 */
public class StatusBarUtil {

    /**
     * BLACK_TEXT sets the light-status-bar flag, which gives dark icons; WHITE_TEXT clears it.
     */
    public enum STATUS_BAR_TEXT_COLOR {
        BLACK_TEXT, WHITE_TEXT
    }

    /**
     * 状态栏透明，内容延伸到状态栏下
     */
    public static void setStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        // Without this flag the window ignores setStatusBarColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        // The new flags are OR'ed into the existing ones, so other system UI flags are kept.
        // LAYOUT_FULLSCREEN lets content draw under the status bar.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 状态栏文字黑色或白色（Android 6.0 起）
     */
    public static void setStatusBarTextColor(Activity activity, STATUS_BAR_TEXT_COLOR color) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices are left
        // unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (color == STATUS_BAR_TEXT_COLOR.BLACK_TEXT) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing rather than resetting the flags keeps every other flag as it was.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
