/*
 * Base fragment for the auth pages. Subclasses inflate rootView and then call super.onCreateView,
 * which just returns it. A back press goes through onReady, which by default reports user cancel
 * code 280 to the session listener and finishes the host activity. postToUi and finishFragment do
 * nothing once the fragment has no activity.
 */
package com.tencent.could.huiyansdk.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tencent.could.huiyansdk.api.HuiYanAuthResultListener;
import com.tencent.could.huiyansdk.api.HuiYanSdk;

/**
 * 核身各页面的基类: 子类在 onCreateView 中设置 rootView
 */
public class AuthActionFragment extends Fragment {

    /**
     * 用户中途退出核身
     */
    public static final int AUTH_USER_CANCEL = 280;

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Null when a subclass has not set rootView before calling this, which leaves the fragment
        // with no view.
        return rootView;
    }

    /**
     * 返回键: 页面按当前状态结束
     */
    public void onBackPressed() {
        onReady();
    }

    /**
     * 默认为用户中途退出: 页面得到失败结果, 核身页面结束
     */
    public void onReady() {
        HuiYanAuthResultListener listener = HuiYanSdk.getInstance().session.listener;
        if (listener != null) {
            // A cancel carries an empty token.
            listener.onFail(AUTH_USER_CANCEL, "user canceled the auth", "");
        }
        finishFragment();
    }

    public void postToUi(Runnable runnable) {
        Activity activity = getActivity();
        // When detached, getActivity is null and the runnable is dropped.
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * 结束核身页面
     */
    public void finishFragment() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
