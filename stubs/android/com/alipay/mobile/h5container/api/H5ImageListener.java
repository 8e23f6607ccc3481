/*
 * Stand-in for mPaaS Nebula's H5ImageListener (the host framework is not served): receives a loaded image.
 */
package com.alipay.mobile.h5container.api;

import android.graphics.Bitmap;

public interface H5ImageListener {

    void onImage(Bitmap bitmap);
}
