/*
 * A click listener that forwards a click to onNoDoubleClick only when more than 800 ms have passed
 * since the last forwarded click.
 */
package com.galteno.yss.common.api.utils;

import android.view.View;

import java.util.Calendar;

/**
 * @Describe:防止快速点击
 */


public abstract class BaseNoDoubleClickListener implements View.OnClickListener {

    // 最小点击时间间隔,取0.8秒
    public static final int MIN_CLICK_DELAY_TIME = 800;
    /**
     * Starts at 0, so the first click passes for any wall-clock time above 800 ms.
     */
    private long lastClickTime = 0;

    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Clicks at 1000 and 1500 ms forward only the first, and a click at 1801 forwards again.
        // Blocked clicks leave lastClickTime unchanged. A clock reading of zero or less always
        // passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME || currentTime <= 0) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }
}
