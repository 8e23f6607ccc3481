/*
 * Describes the Alipay authorization-login platform kit: a fixed app id, the ALIPAYAUTH constant
 * as both kit name and share type, and the activity the auth flow runs in.
 */
package com.galteno.yss.launcher.sdkkit;

import android.app.Activity;

import com.galteno.common.platformModule.PlatformKit;
import com.galteno.common.platformModule.PlatformKitConstant;

/**
 * 支付宝授权登录：PlatformManage 按 getShareType() 选出 AliPayAuthSdk（OpenAuthTask）.
 */
public class AliPayAuthKit extends PlatformKit {

    /**支付宝开放平台应用 id（此处未配置真实应用）***/
    private static final String APP_ID = "2021000000000000";

    /**
     * Null until setActivity is called, and getActivity returns it as is.
     */
    private Activity activity;

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String getKit() {
        // getKit and getShareType both return the same constant.
        return PlatformKitConstant.ALIPAYAUTH;
    }

    @Override
    public String getAppId() {
        return APP_ID;
    }

    @Override
    public String getShareType() {
        return PlatformKitConstant.ALIPAYAUTH;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }
}
