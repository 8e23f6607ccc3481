/*
 * Holds the shadow settings ComplexView reads: spread, a packed ARGB color and corner radii.
 */
package com.lantavo.complexview;

import android.graphics.Color;

/**
 * 阴影参数：扩散距离（像素）、不透明度（0-100）、颜色、形状（0 = 矩形）、圆角（左上起顺时针的 x/y 对）、位置。
 */
public class Shadow {
    public enum Position {
        CENTER
    }

    /**
     * Package-private and final, so ComplexView can read them directly and they cannot change
     * after construction.
     */
    final int spread;
    final int color;
    final float[] radii;

    public Shadow(int spread, int alpha, String color, int shape, float[] radii, Position position) {
        this.spread = spread;
        int rgb;
        try {
            rgb = Color.parseColor(color);
        } catch (RuntimeException e) {
            rgb = Color.BLACK;
        }
        // alpha is clamped to 0–100 and scaled to 0–255. For alpha 50 and "#FF0000", 50*255/100 =
        // 127 gives 0x7FFF0000.
        this.color = (Math.max(0, Math.min(100, alpha)) * 255 / 100) << 24 | (rgb & 0xFFFFFF);
        this.radii = radii;
    }
}
