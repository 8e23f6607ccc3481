package com.tencent.could.huiyansdk.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * 核身各页面的基类: 子类在 onCreateView 中设置 rootView
 */
public class AuthActionFragment extends Fragment {

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }

    /**
     * 返回键: 页面按当前状态结束
     */
    public void onBackPressed() {
        onReady();
    }

    public void onReady() {
    }

    public void postToUi(Runnable runnable) {
        Activity activity = getActivity();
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
