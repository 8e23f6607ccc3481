/*
 * Text view that applies a floor TextStyle: alignment, halved font size, color, weight and line
 * height. setTextStyle is the entry point. It calls the alignment, weight and line-height helpers
 * in turn, and those helpers can also be used alone. Each helper leaves the current value
 * unchanged when its input is empty or not positive.
 */
package com.galteno.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.galteno.waterbearlib.floor.customize.common.TextStyle;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.waterbearlib.floor.utils.FloorTextUtil;

public class FloorTextView extends AppCompatTextView {
    private static final String CENTER = "center";
    private static final String RIGHT = "right";
    private static final String LEFT = "left";
    /**
     * Keeps the last style applied; a null style does not clear it.
     */
    private TextStyle textStyle;

    public FloorTextView(Context context) {
        super(context);
    }

    public FloorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextStyle(TextStyle style){
        if(style == null)
            return;
        this.textStyle = style;
        setTextAlign(style.textAlign);
        // The style's font size is halved and used as sp, so 32 becomes 16 sp.
        setTextSize(style.fontSize / 2f);
        if (!TextUtils.isEmpty(style.color)){
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
            // color must be a valid color string.
            setTextColor(Color.parseColor(style.color));
        }
        setTextFontWeight(style.fontWeight);

        if (style != null && style.lineHeight  > 0f){
            // The line height is converted with spx2HLpx before spacing is worked out from it.
            setTextLineHeight(FloorScreenUtil.spx2HLpx(getContext(),style.lineHeight),style);
        }
    }

    /**
     * "bold" and "bolder" give bold and "italic" gives italic; any other non-empty value resets to
     * normal, and an empty value leaves the typeface unchanged.
     */
    public void setTextFontWeight(String fontWeight){
        if (!TextUtils.isEmpty(fontWeight)){
            if ("bold".equals(fontWeight) || "bolder".equals(fontWeight)) {
                setTypeface(Typeface.SANS_SERIF,Typeface.BOLD);
            } else if ("italic".equals(fontWeight)) {
                setTypeface(Typeface.SANS_SERIF,Typeface.ITALIC);
            } else {
                setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            }
        }
    }

    /**
     * height is the converted line height in pixels, and the spacing is derived from it.
     */
    public void setTextLineHeight(int height,TextStyle style){
        if (height <=0) {
            return;
        }

        int fontHeight = FloorTextUtil.getFontHeight(style.fontSize / 2f);
        int spaceHeight = FloorTextUtil.getTextSpaceHeight(style.fontSize / 2f);
        // Spacing is added only when the gap over the font height exceeds the text space. For
        // example, a height of 48 with a font height of 36 and a space of 8 gives 12 > 8, so 12 px
        // is added.
        if ((height - fontHeight) > spaceHeight){
            //设置行间距
            setLineSpacing(height - fontHeight,1);
        }
    }

    public void setTextLineHeight(int height) {
        if (height <=0) {
            return;
        }
        // getFontMetricsInt(null) returns the paint's recommended line spacing, which is the
        // baseline the requested height is compared with.
        int defaultHeight = getPaint().getFontMetricsInt(null);
        if (height != defaultHeight) {
            // The difference can be negative, which tightens lines when the requested height is
            // below the font's own spacing.
            setLineSpacing(height -defaultHeight, 1f);
        }
    }

    /**
     * Unknown values fall back to left alignment, while an empty value leaves the gravity
     * unchanged.
     */
    public void setTextAlign(String textAlign){
        if (TextUtils.isEmpty(textAlign)){
            return;
        }

        if (LEFT.equals(textAlign)) {
            setGravity(Gravity.LEFT);
        }else if (RIGHT.equals(textAlign)){
            setGravity(Gravity.RIGHT);
        }else if (CENTER.equals(textAlign)){
            setGravity(Gravity.CENTER);
        }else {
            setGravity(Gravity.LEFT);
        }

    }
}
