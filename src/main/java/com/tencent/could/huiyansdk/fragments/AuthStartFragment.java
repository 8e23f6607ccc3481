/*
 * Start page of the auth flow. The start button first checks camera permission and requests it
 * with request code 1 if it is missing. It then checks the protocol checkbox and shows a toast if
 * it is unticked. Only when both pass does it push AuthUiFragment onto the shared fragment stack.
 */
package com.tencent.could.huiyansdk.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tencent.could.huiyansdk.R;
import com.tencent.could.huiyansdk.manager.AuthFragmentManager;
import com.tencent.could.huiyansdk.utils.PermissionUtil;
import com.tencent.could.huiyansdk.view.ProtocolCheckView;

/**
 * 开始页面: 有相机权限并同意协议后进入刷脸页面
 */
public class AuthStartFragment extends AuthActionFragment {

    public ProtocolCheckView protocolCheckView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.txy_huiyan_fragment_auth_start, container, false);
        protocolCheckView = rootView.findViewById(R.id.txy_protocol_check_view);
        rootView.findViewById(R.id.txy_start_auth_btn).setOnClickListener(v -> startAuth());
        // super returns the rootView assigned above, so that assignment must come first.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void startAuth() {
        if (!PermissionUtil.hasPermissions(requireContext(), PermissionUtil.cameraPermissions)) {
            // 授权后再点一次开始
            requestPermissions(PermissionUtil.cameraPermissions, 1);
            return;
        }
        if (!protocolCheckView.getCheckBoxIsSelected()) {
            Toast.makeText(requireContext(), R.string.txy_please_agree_protocol, Toast.LENGTH_SHORT).show();
            return;
        }
        // pushFragment adds to the back stack, so back from the capture page returns here; it does
        // nothing while no fragment manager is set.
        AuthFragmentManager.Holder.INSTANCE.pushFragment(new AuthUiFragment());
    }
}
