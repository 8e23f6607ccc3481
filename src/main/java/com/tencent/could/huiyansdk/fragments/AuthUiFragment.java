/*
 * Runs the face-capture screen and settles it on at most one outcome. onCreateView wires the
 * camera view, starts FrameWorker, initializes the engine and arms a timeout. Whichever of engine
 * result or timeout reaches handleCompareResult first on the main thread stops the timer and frame
 * feed and pushes AuthResultFragment; later arrivals are ignored through resultHandled.
 * onDestroyView stops the worker and engine and restores the window brightness.
 */
package com.tencent.could.huiyansdk.fragments;

import android.app.Activity;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.could.huiyansdk.R;
import com.tencent.could.huiyansdk.api.HuiYanSdk;
import com.tencent.could.huiyansdk.entity.CompareResult;
import com.tencent.could.huiyansdk.manager.AuthFragmentManager;
import com.tencent.could.huiyansdk.utils.FrameWorker;
import com.tencent.could.huiyansdk.view.CameraDateGatherView;
import com.tencent.could.huiyansdk.view.LoadingFrontAnimatorView;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitFramework;

/**
 * 刷脸页面: 相机帧经 FrameWorker 交给活体检测引擎 (YtSDKKitFramework); 引擎的提示文字交给 ResultTextUpdater,
 * 引擎的结果、相机错误或超时 (AuthConfig.authTimeOutMs) 进入结果页面
 */
public class AuthUiFragment extends AuthActionFragment {

    /**
     * 超时内没有得到活体检测结果
     */
    public static final int AUTH_TIME_OUT = 279;

    public FrameWorker frameWorker;
    /**
     * 进入页面时窗口的亮度, -1 为跟随系统
     */
    public float originalBrightness = -1;
    public LoadingFrontAnimatorView loadingView;
    public TextView resultText;
    public TextView reasonText;

    /**
     * Bound to the main looper, so onTimeOut runs on the UI thread, as handleCompareResult
     * requires.
     */
    public final Handler timeOutHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by the first result so the engine result and the timeout cannot both push a result page.
     */
    public boolean resultHandled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.txy_huiyan_fragment_auth_ui, container, false);
        CameraDateGatherView cameraView = rootView.findViewById(R.id.txy_camera_view);
        cameraView.setCameraDateListener(new FragmentHolder(this));
        loadingView = rootView.findViewById(R.id.txy_loading_view);
        resultText = rootView.findViewById(R.id.txy_auth_tip_text);
        reasonText = rootView.findViewById(R.id.txy_auth_reason_text);
        // Captured before the engine can call setBrightness, so onDestroyView can put back what
        // the window had.
        originalBrightness = requireActivity().getWindow().getAttributes().screenBrightness;
        frameWorker = new FrameWorker(cameraView);
        frameWorker.start();
        ResultTextUpdater textUpdater = new ResultTextUpdater(this);
        YtSDKKitFramework.getInstance().init(new BrightnessReflectListener(this), new YtSDKKitFramework.IYtSDKKitFrameworkEventListener() {
            @Override
            public void onTipsEvent(String tips, int color) {
                textUpdater.updateResultText(tips, color);
                textUpdater.updateTextColor(color);
            }

            @Override
            public void onResultEvent(int errorCode, String errorMsg) {
                CompareResult result = new CompareResult();
                result.setErrorCode(errorCode);
                result.setErrorMsg(errorMsg);
                // Hands the result to the UI thread that handleCompareResult expects; with no
                // activity, postToUi drops it.
                postToUi(() -> handleCompareResult(result));
            }
        });
        // Needs config set by startHuiYanAuth. For example, a 15000 ms timeout calls onTimeOut 15
        // s after the view is built unless a result cancels it first.
        timeOutHandler.postDelayed(this::onTimeOut, HuiYanSdk.getInstance().config.getAuthTimeOutMs());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending timeout so it does not fire after the view is gone.
        timeOutHandler.removeCallbacksAndMessages(null);
        frameWorker.stop();
        YtSDKKitFramework.getInstance().deInit();
        Activity activity = getActivity();
        if (activity != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // Puts back the value captured in onCreateView, undoing any setBrightness.
            params.screenBrightness = originalBrightness;
            activity.getWindow().setAttributes(params);
        }
    }

    private void onTimeOut() {
        CompareResult result = new CompareResult();
        result.setErrorCode(AUTH_TIME_OUT);
        result.setErrorMsg(getString(R.string.txy_auth_time_out));
        handleCompareResult(result);
    }

    /**
     * 在 UI 线程调用; 只处理第一个结果
     */
    public void handleCompareResult(CompareResult result) {
        if (resultHandled) {
            return;
        }
        resultHandled = true;
        // Cancels the pending timeout; when the timeout itself is the result, nothing remains to
        // cancel.
        timeOutHandler.removeCallbacksAndMessages(null);
        frameWorker.stop();
        // Replacing this fragment destroys its view, so onDestroyView then runs the rest of the
        // teardown.
        AuthFragmentManager.Holder.INSTANCE.pushFragment(new AuthResultFragment(result));
    }

    public void setBrightness(int brightness) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Maps 0..255 onto the window's 0..1 scale: 255 gives 1.0 and 128 gives about 0.502.
        params.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(params);
    }

    public void applyColorFilter(ColorMatrixColorFilter colorFilter) {
        // postInvalidate, unlike invalidate, may be called off the UI thread, so the filter can be
        // applied from any thread.
        if (loadingView != null && loadingView.paint != null) {
            loadingView.paint.setColorFilter(colorFilter);
            loadingView.postInvalidate();
        }
    }
}
