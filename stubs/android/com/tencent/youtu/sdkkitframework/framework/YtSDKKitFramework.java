/*
 * Stand-in for Tencent YouTu's YtSDKKitFramework (not served): the face liveness engine runs native models that
 * are not here. init takes the app's side of the reflect (screen flash) check, which never starts without the models,
 * and the listener of the engine's events: each camera frame handed to it is answered there with an error event (no
 * liveness model), as the real engine reports a failed check.
 */
package com.tencent.youtu.sdkkitframework.framework;

import android.graphics.ColorMatrixColorFilter;

public class YtSDKKitFramework {

    /** The error code of a check that the engine cannot run: it has no liveness model. */
    public static final int ERROR_NO_MODEL = 1;

    private static final YtSDKKitFramework INSTANCE = new YtSDKKitFramework();

    private volatile IYtSDKKitFrameworkEventListener eventListener;

    public static YtSDKKitFramework getInstance() {
        return INSTANCE;
    }

    /** Starts a check: the app's side of the reflect check and the listener of the engine's events. */
    public void init(IYTReflectListener reflectListener, IYtSDKKitFrameworkEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /** Ends the check: no more events. */
    public void deInit() {
        eventListener = null;
    }

    /** Takes one camera frame (NV21 bytes); without the models no frame is checked, and the check fails. */
    public void updateWithFrameData(byte[] data, int width, int height, int type) {
        IYtSDKKitFrameworkEventListener listener = eventListener;
        if (listener != null) {
            listener.onResultEvent(ERROR_NO_MODEL, "liveness check failed: no liveness model");
        }
    }

    /** Screen-flash (reflect) liveness check: the app's side that sets the screen. */
    public interface IYTReflectListener {

        void onReflectStart(long duration);

        float onGetAppBrightness();

        void onReflectEvent(ColorMatrixColorFilter colorFilter, float grayRatio);
    }

    /** The engine's events, on the thread that hands it the frames: prompts for the user, then the verdict (0: passed). */
    public interface IYtSDKKitFrameworkEventListener {

        void onTipsEvent(String tips, int color);

        void onResultEvent(int errorCode, String errorMsg);
    }
}
