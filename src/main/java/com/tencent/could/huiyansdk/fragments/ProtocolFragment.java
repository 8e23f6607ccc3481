/*
 * Shows the user agreement layout. onReady is overridden empty, so unlike the base class a back
 * press here neither reports a cancel nor finishes the activity.
 */
package com.tencent.could.huiyansdk.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.could.huiyansdk.R;

/**
 * 用户协议页面, 返回键回到开始页面
 */
public class ProtocolFragment extends AuthActionFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.txy_huiyan_fragment_protocol, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onReady() {
    }
}
