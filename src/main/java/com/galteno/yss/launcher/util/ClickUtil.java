/*
 * Debounces clicks app-wide by running one shared BaseNoDoubleClickListener against a null view
 * and checking whether it let the click through.
 */
package com.galteno.yss.launcher.util;

import com.galteno.yss.common.api.utils.BaseNoDoubleClickListener;

/**
 * 防止快速点击：规则同 BaseNoDoubleClickListener（全局共用一个计时）
 */
public class ClickUtil {

    /**
     * Set only from onNoDoubleClick, that is, only when the shared listener accepts the click.
     */
    private static boolean accepted;
    private static final BaseNoDoubleClickListener LISTENER = new BaseNoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(android.view.View v) {
            accepted = true;
        }
    };

    /**
     * 距上次被接受的点击超过最小间隔时返回 true
     */
    public static synchronized boolean canClick() {
        // The method is synchronized so that the reset, the simulated click and the read of the
        // flag cannot interleave across threads.
        accepted = false;
        LISTENER.onClick(null);
        return accepted;
    }
}
