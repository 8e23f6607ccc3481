package com.galteno.platform;

import android.content.Intent;

import com.galteno.common.platformModule.AuthReq;
import com.galteno.common.platformModule.LaunchMiniProgramReq;
import com.galteno.common.platformModule.PlatformKit;
import com.galteno.common.platformModule.ShareContent;
import com.galteno.common.platformModule.actionListener;
import com.galteno.platform.sdk.AliDDSdk;
import com.galteno.platform.sdk.AliPayAuthSdk;
import com.galteno.platform.sdk.AliPaySdk;
import com.galteno.platform.sdk.SdkBase;
import com.galteno.platform.sdk.SinaWeiBoSdk;
import com.galteno.platform.sdk.TencentQQSdk;
import com.galteno.platform.sdk.TencentWeiXinSdk;

/**
 * Process-wide holder of the selected platform SDK and the result listener. Every call acts on the
 * SDK that setSdk chose last.
 */
public class PlatformManage {

    private SdkBase sdkBase = null;
    private actionListener mActionListener;

    private static PlatformManage sInstance;

    private PlatformManage() {

    }

    /**
     * Created lazily on first call.
     */
    public static PlatformManage getInstance() {
        if (sInstance == null) {
            sInstance = new PlatformManage();
        }
        return sInstance;
    }

    /**
     * Replaces the current SDK according to the share type. An unmatched type leaves the previous
     * SDK in place.
     */
    public void setSdk(PlatformKit platformKit) {
        if ("QQ".equals(platformKit.getShareType())) {
            sdkBase = new TencentQQSdk(platformKit.getActivity(), platformKit.getAppId());
        } else if ("AliPay".equals(platformKit.getShareType())) {
            sdkBase = new AliPaySdk(platformKit.getActivity(), platformKit.getAppId(), false);
        } else if ("WeiBo".equals(platformKit.getShareType())) {
            sdkBase = new SinaWeiBoSdk(platformKit.getActivity(), platformKit.getAppId());
        } else if ("WeiXin".equals(platformKit.getShareType())) {
            sdkBase = new TencentWeiXinSdk(platformKit.getActivity(), platformKit.getAppId());
        } else if ("DD".equals(platformKit.getShareType())) {
            sdkBase = new AliDDSdk(platformKit.getActivity(), platformKit.getAppId(), false);
        } else if ("AliPayAuth".equals(platformKit.getShareType())) {
            sdkBase = new AliPayAuthSdk(platformKit.getActivity(), platformKit.getAppId(), false);
        }
        // The stored listener is handed to whichever SDK is now current.
        if (sdkBase != null) {
            sdkBase.setReceive(mActionListener);
        }
    }

    /**
     * sdkBase starts null, so setSdk must run before share, auth or launchMiniProgram.
     */
    public void share(ShareContent shareContent) {
        sdkBase.share(shareContent);
    }

    /**
     * Kept for later setSdk and receive calls, and pushed into the current SDK when one exists.
     */
    public void setShareActionListener(actionListener kShareCallback) {
        mActionListener = kShareCallback;
        if (sdkBase != null) {
            sdkBase.setReceive(mActionListener);
        }
    }

    /**
     * The listener is passed on each call, so result handling uses the latest one even if the SDK
     * never stored it. Before any setSdk (the other app answers a process started anew) there is
     * no SDK to hand the result to.
     */
    public void receive(int requestCode, int resultCode, Intent data) {
        if (sdkBase != null) {
            sdkBase.shareReceive(requestCode, resultCode, data, mActionListener);
        }
    }

    public void auth(AuthReq req) {
        sdkBase.auth(req);
    }

    public void launchMiniProgram(LaunchMiniProgramReq req) {
        sdkBase.launchMiniProgram(req);
    }
}
