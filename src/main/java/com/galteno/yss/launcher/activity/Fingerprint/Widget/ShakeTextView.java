/*
 * A TextView whose two-argument setText shows either a normal hint in the original color or a red,
 * shaking error hint.
 */
package com.galteno.yss.launcher.activity.Fingerprint.Widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * 指纹弹窗的提示文字：出错时文字变红并左右抖动
 */
public class ShakeTextView extends TextView {

    private final ColorStateList normalColors;

    public ShakeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is captured after super applies the XML attributes, so normal hints restore the
        // color set in the layout.
        normalColors = getTextColors();
    }

    /**
     * @param normal true 为普通提示；false 为错误提示，文字变红并抖动
     */
    public void setText(String text, boolean normal) {
        setText(text);
        if (normal) {
            setTextColor(normalColors);
            return;
        }
        setTextColor(Color.RED);
        // With CycleInterpolator(5), the offset swings between -10 and +10 px five times over 500
        // ms (100 ms per cycle). Because no fill-after is set, the view ends where it started.
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(5));
        startAnimation(shake);
    }
}
