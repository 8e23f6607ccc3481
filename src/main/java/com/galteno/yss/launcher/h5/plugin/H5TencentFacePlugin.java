/*
 * Starts a face verification for the "openWeChatFace" bridge action. The plugin first requests
 * eight permissions, then calls BusinessModel.requestTencentFaceVerify and forwards the JSON
 * result it receives to the page. On a refused permission it shows a tip dialog and answers with a
 * FORBIDDEN error. handleEvent stores the activity for the permission request and the dialog,
 * while the verification call uses the bridge context's own activity.
 */
package com.galteno.yss.launcher.h5.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.galteno.yss.R;
import com.galteno.yss.launcher.dialog.BaseDialog;
import com.galteno.yss.launcher.moudle.BusinessModel;
import com.galteno.yss.launcher.moudle.RequestDataCallBack;
import com.galteno.yss.launcher.util.LauncherUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 腾讯人脸识别打开界面
 */
public class H5TencentFacePlugin extends H5SimplePlugin {
    /**
     * H5Even and h5even are built from the same action string, so they hold equal values.
     */
    public static final String H5Even = LauncherUtils.mergeH5Event("openWeChatFace");
    /**
     * Set on every handleEvent call. The permission request and the tip dialog read it later.
     */
    private Activity mActivity;
    public static String h5even = LauncherUtils.mergeH5Event("openWeChatFace");

    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("openWeChatFace");
    }

    @Override
    public boolean handleEvent(final H5Event event, final H5BridgeContext context) {
        mActivity = event.getActivity();
        if (TextUtils.equals(event.getAction(), "openWeChatFace")) {
            checkCameraPermission(event, context);
        }


        // Returns true for every action. The verification result, if any, is sent later from the
        // callback.
        return true;
    }

    /**
     * 检查相机权限
     */
    private void checkCameraPermission(final H5Event event, final H5BridgeContext context) {
        RxPermissions rxPermission = new RxPermissions(mActivity);
        // All eight permissions must be granted. On refusal the tip dialog appears and an error
        // bridge result is sent.
        rxPermission.request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    startTencentFace(event, context);
                } else {
                    showPermissionTips(R.string.h5_no_all_permissions);
                    context.sendError(event, H5Event.Error.FORBIDDEN);
                }
            }
        });
    }

    /**
     * 申请权限的提示弹框
     */
    private void showPermissionTips(int msg) {
        BaseDialog.Builder builder = new BaseDialog.Builder(mActivity);
        builder.setTitle(msg);
        builder.setRightButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * 开启腾讯人脸识别
     */
    private void startTencentFace(H5Event event, final H5BridgeContext context) {
        // Passes an empty string as the first argument, and takes the activity from the bridge
        // context instead of mActivity.
        new BusinessModel(context.getActivity()).requestTencentFaceVerify("", new RequestDataCallBack() {
            @Override
            public void callBack(boolean resBoolean, Object b) {
                // Only a fastjson JSONObject result is forwarded. Any other type, null included,
                // sends no reply. resBoolean is not checked, so a JSONObject is forwarded whatever
                // that flag says.
                if (b instanceof JSONObject) {
                    JSONObject object = (JSONObject) b;
                    context.sendBridgeResult(object);
                }
            }
        });
    }
}
