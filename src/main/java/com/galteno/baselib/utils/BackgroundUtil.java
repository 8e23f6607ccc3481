/*
 * Gives a view a rectangular background with a stroke and rounded corners. It reuses the view's
 * current GradientDrawable when it has one, and otherwise creates a gradient from the given
 * colors.
 */
package com.galteno.baselib.utils;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 设置背景
 */
public class BackgroundUtil {
    public static void setBorder(View view, int strokeWidth, float[] conerRadius, int strokeColor, int[] bgColor){

        GradientDrawable bg = getDrawable(view,bgColor);
        bg.setStroke(strokeWidth, strokeColor);
        bg.setShape(GradientDrawable.RECTANGLE);//形状为矩形
        // setCornerRadii expects eight values, an x and y radius for each corner, starting
        // top-left and going clockwise.
        bg.setCornerRadii(conerRadius);//圆角
        view.setBackground(bg);
    }

    public static void setBorder(View view, int strokeWidth, float conerRadius, int strokeColor, int[] bgColor){

        GradientDrawable bg = getDrawable(view,bgColor);
        bg.setStroke(strokeWidth, strokeColor);
        bg.setShape(GradientDrawable.RECTANGLE);//形状为矩形
        bg.setCornerRadius(conerRadius);//圆角
        view.setBackground(bg);
    }

    private static GradientDrawable getDrawable(View view,int[] bgColor){
        GradientDrawable bg;
        // When an existing GradientDrawable is reused, bgColor is ignored and that drawable is
        // changed in place.
        if(view.getBackground() instanceof GradientDrawable){
            bg = (GradientDrawable) view.getBackground();
        }else{
            bg = new GradientDrawable(GradientDrawable.Orientation.BL_TR, bgColor);
        }
        return bg;
    }
}
