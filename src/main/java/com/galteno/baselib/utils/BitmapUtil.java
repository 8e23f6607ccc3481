/*
 * Fits bitmaps to the screen and loads them from files. createFitBitmap sorts an image by how its
 * sides compare with the screen, scales it with the private helpers until both sides reach the
 * screen size, and crops the centre. zoomBitmap instead scales with one matrix and trims the
 * overflow. Both take the width from the default display's metrics and the height from
 * getScreenHeight, which prefers the real display height.
 */
package com.galteno.baselib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;

public class BitmapUtil {

    public static Bitmap createFitBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        Bitmap fitBitmap = null;  //屏幕适应大小的图片
        WindowManager mWm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //屏幕宽高
        int deviceWidth = 0;
        int deviceHeight = 0;
        if (mWm != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            mWm.getDefaultDisplay().getMetrics(outMetrics);
            // The height comes from getScreenHeight, so it can include system bar areas, while the
            // width is the DisplayMetrics width.
            deviceHeight = getScreenHeight(context);
            deviceWidth = outMetrics.widthPixels;
        }

        //图的宽高
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        //我们想要的效果是，图片大的时候，居中显示，图片小的时候，放大至适应屏幕

        //大图：挑出居中的一块显示
        if (bitmapWidth >= deviceWidth && bitmapHeight >= deviceHeight) {
            fitBitmap = createLargeToSmallBitmap(bitmapWidth, bitmapHeight, deviceWidth, deviceHeight, bitmap);
        } else if (bitmapWidth >= deviceWidth && bitmapHeight < deviceHeight) {
            //图片宽比屏幕宽，高比屏幕低
            Bitmap baseBitmap = createLargeWidthToEqualHeightBitmap(bitmapWidth, bitmapHeight, deviceWidth, deviceHeight, bitmap);
            //根据放大后的大图，再挑中间的那一块居中显示
            fitBitmap = createLargeToSmallBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), deviceWidth, deviceHeight, baseBitmap);
        } else if (bitmapWidth < deviceWidth && bitmapHeight >= deviceHeight) {
            //图片宽比屏幕窄，高比屏幕高
            Bitmap baseBitmap = createLargeHeightToEqualWidthBitmap(bitmapWidth, bitmapHeight, deviceWidth, deviceHeight, bitmap);
            //根据放大后的高图，再挑中间的那一块居中显示
            fitBitmap = createLargeToSmallBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), deviceWidth, deviceHeight, baseBitmap);
        } else {
            //小图：放大到至适应屏幕
            Bitmap adjustBitmap = createSmallToEqualBitmap(bitmapWidth, bitmapHeight, deviceWidth, deviceHeight, bitmap);
            fitBitmap = createFitBitmap(context, adjustBitmap);
        }

        return fitBitmap;
    }

    private static Bitmap createLargeToSmallBitmap(int bitmapWidth, int bitmapHeight, int deviceWidth, int deviceHeight, Bitmap bitmap) {
        // The offsets split the excess evenly, e.g. a 1200x2000 bitmap on a 1080x1920 screen is
        // cut starting at (60, 40).
        int offsetX = (bitmapWidth - deviceWidth) / 2;
        int offsetY = (bitmapHeight - deviceHeight) / 2;
        return Bitmap.createBitmap(bitmap, offsetX, offsetY, deviceWidth, deviceHeight);
    }

    private static Bitmap createLargeWidthToEqualHeightBitmap(int bitmapWidth, int bitmapHeight, int deviceWidth, int deviceHeight, Bitmap bitmap) {
        double ratio = deviceHeight * 1.0 / bitmapHeight;
        int adjustWidth = (int) (bitmapWidth * ratio);
        int adjustHeight = deviceHeight;

        // Filtering is off, so scaled images get no smoothing.
        return Bitmap.createScaledBitmap(bitmap, adjustWidth, adjustHeight, false);
    }

    private static Bitmap createLargeHeightToEqualWidthBitmap(int bitmapWidth, int bitmapHeight, int deviceWidth, int deviceHeight, Bitmap bitmap) {
        double ratio = deviceWidth * 1.0 / bitmapWidth;
        int adjustWidth = deviceWidth;
        int adjustHeight = (int) (bitmapHeight * ratio);

        return Bitmap.createScaledBitmap(bitmap, adjustWidth, adjustHeight, false);
    }

    private static Bitmap createSmallToEqualBitmap(int bitmapWidth, int bitmapHeight, int deviceWidth, int deviceHeight, Bitmap bitmap) {
        //选择宽或者高，更接近屏幕的一边（另一边图会被放大），作为基准放大倍数
        double ratio = Math.min(deviceWidth * 1.0 / bitmapWidth, deviceHeight * 1.0 / bitmapHeight);
        int adjustWidth = (int) (bitmapWidth * ratio);
        int adjustHeight = (int) (bitmapHeight * ratio);
        return Bitmap.createScaledBitmap(bitmap, adjustWidth, adjustHeight, false);
    }

    public static Bitmap openImage(String fileName) {
        Bitmap bitmap = null;
        try {
            // Returns null if the file is missing, cannot be read or does not decode; the stream
            // is closed even when decoding throws.
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(fileName));
            try {
                bitmap = BitmapFactory.decodeStream(bis);
            } finally {
                bis.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 只按屏幕的较小边等比缩放，图片大小无变化，只有缩放尺度变化，多余放大至图片无法填充的部分会被置空
     *
     * @param context
     * @param bitmap
     * @return
     */
    public static Bitmap zoomBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        WindowManager mWm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        float deviceWidth = 0;
        float deviceHeight = 0;
        if (mWm != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            mWm.getDefaultDisplay().getMetrics(outMetrics);
            deviceWidth = outMetrics.widthPixels;
            deviceHeight = getScreenHeight(context);
        }

        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();

        float bitmapOffsetX = 0.0f;
        float bitmapOffsetY = 0.0f;
        float bitmapAspectRatio;
        Matrix mMatrix = new Matrix();

        // Comparing width-to-height ratios picks the limiting side: a relatively taller bitmap is
        // scaled to screen width and has vertical overflow trimmed, and a relatively wider one is
        // scaled to screen height and has horizontal overflow trimmed.
        if (bitmapWidth / bitmapHeight <= deviceWidth / deviceHeight) {
            //缩放到不填充状态
            bitmapAspectRatio = deviceWidth / bitmapWidth;
            //缩放后高超出屏幕的部分高度
            bitmapOffsetY = 0.5f * (bitmapHeight * bitmapAspectRatio - deviceHeight) / bitmapAspectRatio;
        } else {
            //缩放到不填充状态
            bitmapAspectRatio = deviceHeight / bitmapHeight;
            //缩放后宽超出屏幕的部分宽度
            bitmapOffsetX = 0.5f * (bitmapWidth * bitmapAspectRatio - deviceWidth) / bitmapAspectRatio;
        }

        mMatrix.postScale(bitmapAspectRatio / 1.0f, bitmapAspectRatio / 1.0f);
        float width = bitmapWidth - bitmapOffsetX;
        float height = bitmapHeight - bitmapOffsetY;
        if (width <= 0 || height <= 0) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        try {
            //提取只中间显示部分
            bitmap = Bitmap.createBitmap(bitmap, (int) Math.abs(bitmapOffsetX), (int) Math.abs(bitmapOffsetY), (int) Math.abs(bitmapWidth - bitmapOffsetX), (int) Math.abs(bitmapHeight - bitmapOffsetY), mMatrix, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        try {
            // API 14 to 16 look up getRawHeight by reflection and API 17 and up call getRealSize
            // the same way; below 14 the DisplayMetrics height is kept.
            if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                screenHeight = (Integer) mGetRawH.invoke(display);
            } else if (Build.VERSION.SDK_INT >= 17) {
                Point popint = new Point();
                Method mGetRawH = Display.class.getMethod("getRealSize", Point.class);
                mGetRawH.invoke(display, popint);
                screenHeight = popint.y;
            }
        } catch (Exception e) {
            // 反射失败时沿用 DisplayMetrics 的高度
        }
        return screenHeight;
    }
}
