/*
 * Implements ResultTextCallback for an AuthUiFragment. Each public method captures its arguments
 * in a lambda and posts it through the fragment's postToUi. The private apply methods then write
 * to the fragment's result text, reason text or loading view, and do nothing when that view is
 * null.
 */
package com.tencent.could.huiyansdk.fragments;

import android.text.TextUtils;
import android.view.View;

import com.tencent.could.huiyansdk.callback.ResultTextCallback;
import com.tencent.could.huiyansdk.view.LoadingFrontAnimatorView;

public class ResultTextUpdater implements ResultTextCallback {
    public final AuthUiFragment fragment;

    public ResultTextUpdater(AuthUiFragment fragment) {
        this.fragment = fragment;
    }

    public void updateResultText(String resultText, int color) {
        fragment.postToUi(() -> applyResultText(color, resultText));
    }

    public void updateReasonText(String reasonText) {
        fragment.postToUi(() -> applyReasonText(reasonText));
    }

    public void updateTextColor(int color) {
        fragment.postToUi(() -> applyTextColor(color));
    }

    private void applyResultText(int color, String text) {
        if (fragment.resultText != null) {
            fragment.resultText.setTextColor(color);
            fragment.resultText.setText(text);
        }
    }

    private void applyReasonText(String text) {
        if (fragment.reasonText == null) {
            return;
        }
        // A null or empty reason hides the view entirely instead of showing blank text, and a
        // later non-empty reason makes it visible again.
        if (TextUtils.isEmpty(text)) {
            fragment.reasonText.setVisibility(View.GONE);
        } else {
            fragment.reasonText.setVisibility(View.VISIBLE);
            fragment.reasonText.setText(text);
        }
    }

    private void applyTextColor(int color) {
        if (fragment.loadingView == null) {
            return;
        }
        LoadingFrontAnimatorView loadingView = fragment.loadingView;
        // The view is redrawn only when the colour actually changes and a paint exists, so
        // repeating the same colour causes no redraw.
        if (color != loadingView.color && loadingView.paint != null) {
            loadingView.color = color;
            loadingView.paint.setColor(color);
            loadingView.invalidate();
        }
    }
}
