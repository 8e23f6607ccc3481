/*
 * Converts dp to pixels: 10 dp at density 2.75 gives 27.5, and adding 0.5 before the cast rounds
 * it to 28.
 */
package com.galteno.baselib.utils;

import android.content.Context;

public class UIUtil {

    /**
     * dp 转像素，四舍五入
     */
    public static int dip2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
