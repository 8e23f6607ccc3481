/*
 * Stand-in for mPaaS Nebula's H5ImageUtil (the host framework is not served): decodes a base64 image (with or without
 * a "data:...;base64," prefix); null when it is not one.
 */
package com.alipay.mobile.nebula.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class H5ImageUtil {

    public static Bitmap base64ToBitmap(String base64) {
        try {
            byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
