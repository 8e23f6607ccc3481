/*
 * Scales design-space sizes to device pixels, mapping widths against a 750-unit-wide design and
 * heights against a 1440-unit-tall one. Both read the application's display metrics and round to
 * the nearest pixel.
 */
package com.galteno.waterbearlib.floor.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class FloorScreenUtil {


        public static int spx2Lpx(Context context, float value){
        int physicalPixel = 0;
        //水平使用的是宽，垂直使用的是高
        if (context == null || value == 0) {
            return physicalPixel;
        }
        DisplayMetrics metric = new DisplayMetrics();
        metric = context.getApplicationContext().getResources().getDisplayMetrics();
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        // One design unit equals width/750 pixels, so on a 1080-pixel-wide screen 375 maps to 375
        // × 1.44 = 540, half the width.
        float density = width / 750.0f;
        physicalPixel = (int) (value * density + 0.5f);
            return physicalPixel;
        }

    public static int spx2HLpx(Context context, float value){
        int physicalPixel = 0;
        //水平使用的是宽，垂直使用的是高
        if (context == null || value == 0) {
            return physicalPixel;
        }
        DisplayMetrics metric = new DisplayMetrics();
        metric = context.getApplicationContext().getResources().getDisplayMetrics();
        int height = metric.heightPixels;  // 屏幕高度（像素）
        // The full design height is 1440 units, so on a 2560-pixel-tall screen 720 maps to 1280.
        float density = height / 1440.0f;
        physicalPixel = (int) (value * density + 0.5f);
        return physicalPixel;
    }
}
