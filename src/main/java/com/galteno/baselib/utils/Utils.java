/*
 * Reads application meta-data from the manifest and compresses a bitmap to PNG bytes; both
 * meta-data getters go through metaData, which never returns null.
 */
package com.galteno.baselib.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

/**
 * 应用级工具：上下文（见 ContextHolder）、manifest meta-data、位图转字节
 */
public class Utils extends ContextHolder {

    /**
     * 字符串类型的 meta-data，没有则为 null
     */
    public static String getMetaData(Context context, String key) {
        return metaData(context).getString(key);
    }

    /**
     * 任意类型的 meta-data 转为字符串（如数字形式的 appId），没有则为 null
     */
    public static String getStringMetaData(Context context, String key) {
        // A numeric meta-data value is stored as a number, so getMetaData returns null for it,
        // while here 123456 comes back as the text 123456.
        Object value = metaData(context).get(key);
        return value == null ? null : value.toString();
    }

    private static Bundle metaData(Context context) {
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // An app without any meta-data has a null bundle; returning an empty one spares the
            // getters any null checks.
            return bundle == null ? new Bundle() : bundle;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    /**
     * 位图按 PNG 压缩为字节；needRecycle 为 true 时随后回收位图
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling comes after compress, once the pixels are already in the stream.
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
