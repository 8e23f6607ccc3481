package com.galteno.waterbearlib.floor.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.util.TypedValue;

public class FloorTextUtil {

    /**
     * Height in pixels of one line of glyphs (ascent to descent) at this size in sp.
     */
    public static int getFontHeight(float sp) {
        Paint.FontMetrics fm = metrics(sp);
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * The font's own padding in pixels above and below the glyphs (top to bottom less ascent to
     * descent) at this size in sp.
     */
    public static int getTextSpaceHeight(float sp) {
        Paint.FontMetrics fm = metrics(sp);
        return (int) Math.ceil((fm.bottom - fm.top) - (fm.descent - fm.ascent));
    }

    private static Paint.FontMetrics metrics(float sp) {
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics()));
        return paint.getFontMetrics();
    }
}
