/*
 * Looks up string, string-array, color and dimension resources by id; every method except the one
 * that takes a Context resolves through Utils.getContext(). An unknown id throws
 * Resources.NotFoundException.
 */
package com.galteno.yss.common.api.utils;

import android.content.Context;

/**
 * 资源访问辅助类
 */
public class ResourceUtil {

    /**
     * 获取资源
     * @param id 资源id
     * @return String
     */
    public static String getString(int id) {
        String string = Utils.getContext().getResources().getString(id);
        return string;
    }
    /**
     * 获取资源
     * @param ctx 上下文
     * @param id 资源id
     * @return String
     */
    public static String getString(Context ctx, int id) {
        String string = ctx.getResources().getString(id);
        return string;
    }

    /**
     * The arguments are formatted into the resource string, for example "%1$d items" with 3 gives
     * "3 items".
     */
    public static String getString(int id, Object... formatArgs) {
        String string = Utils.getContext().getResources().getString(id, formatArgs);
        return string;
    }

    public static String[] getStringArray(int id) {
        String[] strings = Utils.getContext().getResources().getStringArray(id);
        return strings;
    }

    public static int getColor(int id) {
        int color = Utils.getContext().getResources().getColor(id);
        return color;
    }

    /**
     * The dimension is converted to whole pixels, and a non-zero size never rounds down to 0.
     */
    public static int getDimensionPixelSize(int id) {
        int pixelSize = Utils.getContext().getResources().getDimensionPixelSize(id);
        return pixelSize;
    }
}
