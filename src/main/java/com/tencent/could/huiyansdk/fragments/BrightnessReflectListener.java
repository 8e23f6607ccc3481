/*
 * Connects the YtSDKKitFramework reflect callbacks to an AuthUiFragment. It returns the fragment's
 * stored original brightness and forwards each colour filter to the fragment. When reflection
 * starts, it posts a step that sets the brightness to 255 and restores the loading view.
 */
package com.tencent.could.huiyansdk.fragments;

import android.graphics.ColorMatrixColorFilter;

import com.tencent.could.huiyansdk.view.LoadingFrontAnimatorView;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitFramework;

public class BrightnessReflectListener implements YtSDKKitFramework.IYTReflectListener {
    public final AuthUiFragment fragment;

    public BrightnessReflectListener(AuthUiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReflectStart(long duration) {
        fragment.postToUi(this::restoreBrightness);
    }

    private void restoreBrightness() {
        // A value of -1 means no original brightness was stored, so brightness and loading view
        // are left alone.
        if (fragment.originalBrightness == -1) {
            return;
        }
        fragment.setBrightness(255);
        LoadingFrontAnimatorView loadingView = fragment.loadingView;
        if (loadingView != null) {
            loadingView.restore();
        }
    }

    @Override
    public float onGetAppBrightness() {
        // The stored value, including -1, is returned unchanged.
        return fragment.originalBrightness;
    }

    @Override
    public void onReflectEvent(ColorMatrixColorFilter colorFilter, float grayRatio) {
        fragment.applyColorFilter(colorFilter);
    }
}
