/*
 * Converts "#RRGGBB" strings to Android color ints, falling back to the default color string for
 * null, empty, wrongly shaped or unparsable input. The second overload inserts an alpha byte
 * computed from a 0–100 opacity percentage.
 */
package com.galteno.waterbearlib.floor.utils;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorUtil {

    public static int parseColor(String color, String defaultColor) {
        int c;
        try {
            if (color == null || TextUtils.isEmpty(color)) {
                return Color.parseColor(defaultColor);
            }
            // Only the seven-character "#RRGGBB" form is accepted, so "#RGB" or "#AARRGGBB" input
            // goes to the default. The default is parsed without a guard and must itself be valid.
            if (color.startsWith("#") && color.length() == 7) {
                c = Color.parseColor(color);
            } else {
                return Color.parseColor(defaultColor);
            }
        } catch (Exception e) {
            c = Color.parseColor(defaultColor);
        }
        return c;
    }

    private static String Opacity2String(float Opacity) {
        // Scales a percentage to 0–255 and hex-encodes it, for example 50 gives round(127.5) =
        // 128, which is "80". 0 gives "0", which is padded to "00".
        String A = Integer.toHexString(Math.round(Opacity * 255.0f * 1.0f / 100.0f));
        if (A.length() < 2) {
            A = "0" + A;
        }
        return A;
    }

    public static int parseColor(String color, float Opacity, String defaultColor) {
        int c;
        try {
            if (color == null || TextUtils.isEmpty(color)) {
                return Color.parseColor(defaultColor);
            }
            if (color.startsWith("#") && color.length() == 7) {
                StringBuilder colorBuilder = new StringBuilder(color);
                String A = Opacity2String(Opacity);
                // Putting the alpha right after '#' yields "#AARRGGBB", so "#FF0000" at 50 becomes
                // "#80FF0000". An opacity above 100, such as 101 giving "102", makes a string that
                // fails to parse, so the default is used.
                colorBuilder.insert(
                        colorBuilder.indexOf("#") + 1, A);
                c = Color.parseColor(colorBuilder.toString());
            } else {
                return Color.parseColor(defaultColor);
            }
        } catch (Exception e) {
            c = Color.parseColor(defaultColor);
        }
        return c;
    }
}
