/*
 * Adds app-level helpers on top of the base library Utils: device brand and OS version strings,
 * screen size lookup, scaling from a 750-wide design, PNG Base64 encoding of a bitmap, and drawing
 * a text watermark on a bitmap copy.
 */
package com.galteno.yss.common.api.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.Base64;
import com.galteno.baselib.utils.DensityUtil;
import com.galteno.baselib.utils.UIUtil;

/**
 * 应用级工具：上下文与 meta-data 见 com.galteno.baselib.utils.Utils，另有设备与屏幕信息、位图处理
 */
public class Utils extends com.galteno.baselib.utils.Utils {

    /**
     * 设备品牌，补齐或截断为 8 个字符：它是手势密码 DES 加密（DESCipher）的密钥，DES 密钥须为 8 字节
     */
    public static String getDeviceBrand() {
        // Padding before cutting makes short brands fit and cuts long ones: "abc" becomes
        // "abc00000", and "abcdefghij" becomes "abcdefgh".
        return (Build.BRAND + "00000000").substring(0, 8);
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 屏幕宽、高（像素）
     */
    public static int[] getScreenDispaly(Context context) {
        return new int[]{DensityUtil.getScreenWidth(context), DensityUtil.getScreenHeight(context)};
    }

    /**
     * 按 750 宽的设计稿换算为当前屏幕的像素
     */
    public static int defaultToScreen750(Context context, int value) {
        // Multiplying before dividing keeps integer precision. For example, 100 on a 1080-px-wide
        // screen gives 100*1080/750 = 144.
        return value * DensityUtil.getScreenWidth(context) / 750;
    }

    /**
     * 位图转为 PNG 的 Base64 字符串
     */
    public static String bitmap2String(Bitmap bitmap) {
        return Base64.encode(bmpToByteArray(bitmap, false));
    }

    /**
     * 在位图副本上画文字水印：字号 size 与边距为 dp，旋转 degrees 度；bottom 为 true 时自左下角起算，
     * 否则自左上角；text 为空时取 params 的 "text"
     */
    public static Bitmap createWaterMaskTextToBitmap(Context context, Bitmap bitmap, String text, int size, Paint paint,
                                                     int paddingLeft, int padding, float degrees, boolean bottom, JSONObject params) {
        if (TextUtils.isEmpty(text) && params != null) {
            text = params.getString("text");
        }
        // Copying to a mutable ARGB_8888 bitmap leaves the caller's bitmap untouched and lets a
        // Canvas draw on the copy. When the text is empty, this unmarked copy is what gets
        // returned.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (TextUtils.isEmpty(text)) {
            return result;
        }
        // This changes the caller's Paint, and the new text size stays set after the method
        // returns.
        paint.setTextSize(UIUtil.dip2px(context, size));
        int x = UIUtil.dip2px(context, paddingLeft);
        // drawText treats y as the baseline. Top placement therefore adds the text size so the
        // glyphs sit below the top padding, while bottom placement puts the baseline exactly
        // padding above the bottom edge.
        int y = bottom ? result.getHeight() - UIUtil.dip2px(context, padding)
                : UIUtil.dip2px(context, padding) + (int) paint.getTextSize();
        Canvas canvas = new Canvas(result);
        // Rotating around the text origin before drawing tilts the text in place rather than
        // swinging it across the bitmap.
        canvas.rotate(degrees, x, y);
        canvas.drawText(text, x, y, paint);
        return result;
    }
}
