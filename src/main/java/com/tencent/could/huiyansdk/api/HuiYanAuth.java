/*
 * Entry point of the face-auth SDK, which keeps all its state on the HuiYanSdk singleton. init
 * stores the application context weakly and starts the device token service. startHuiYanAuth puts
 * the config and listener on the singleton, then opens MainAuthActivity, so init must run before
 * it.
 */
package com.tencent.could.huiyansdk.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.could.huiyansdk.activitys.MainAuthActivity;
import com.tencent.could.huiyansdk.entity.AuthConfig;
import com.tencent.could.huiyansdk.token.DeviceTokenCallback;
import com.tencent.safecloud.device.SCInterface;

import java.lang.ref.WeakReference;

/**
 * 慧眼核身入口: init 后设置 FaceIdToken 的获取方法, 再 startHuiYanAuth 打开核身页面
 */
public class HuiYanAuth {

    public static void init(Context context) {
        HuiYanSdk sdk = HuiYanSdk.getInstance();
        sdk.mContextWeakReference = new WeakReference<>(context.getApplicationContext());
        // 设备 token 生成后存入 session
        SCInterface.instance.init(context.getApplicationContext(), new DeviceTokenCallback(new ApiTokenAdapter(sdk)));
    }

    public static void setFaceIdTokenCreateFunction(CreateFaceIdToken createFaceIdToken) {
        HuiYanSdk.getInstance().faceIdToken = createFaceIdToken;
    }

    public static void startHuiYanAuth(AuthConfig config, HuiYanAuthResultListener listener) {
        HuiYanSdk sdk = HuiYanSdk.getInstance();
        Context context = sdk.getContext();
        // Without init the context is null, so the listener gets the failure and no page opens.
        if (context == null) {
            sdk.failNotInitialized(listener);
            return;
        }
        sdk.config = config;
        sdk.session.listener = listener;
        sdk.finished = false;
        // The application context is not an Activity, so Android requires FLAG_ACTIVITY_NEW_TASK
        // to start one from it.
        context.startActivity(new Intent(context, MainAuthActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
