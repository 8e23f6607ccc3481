/*
 * Stand-in for Tencent YouTu's YtSDKKitFramework (not served): the face liveness engine runs native models that
 * are not here, so camera frames handed to it are dropped and it never reports a liveness or reflect result.
 */
package com.tencent.youtu.sdkkitframework.framework;

import android.graphics.ColorMatrixColorFilter;

public class YtSDKKitFramework {

    private static final YtSDKKitFramework INSTANCE = new YtSDKKitFramework();

    public static YtSDKKitFramework getInstance() {
        return INSTANCE;
    }

    /** Takes one camera frame (NV21 bytes); without the models no frame is checked. */
    public void updateWithFrameData(byte[] data, int width, int height, int type) {
    }

    /** Screen-flash (reflect) liveness check: the app's side that sets the screen. */
    public interface IYTReflectListener {

        void onReflectStart(long duration);

        float onGetAppBrightness();

        void onReflectEvent(ColorMatrixColorFilter colorFilter, float grayRatio);
    }
}
