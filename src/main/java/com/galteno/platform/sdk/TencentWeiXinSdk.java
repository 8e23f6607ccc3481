/*
 * Wraps the WeChat open SDK for three requests: sharing a web page, asking for authorization and
 * launching a mini program. The constructor creates and registers the IWXAPI and keeps the context
 * and app id, so shareReceive and auth can rebuild the API if it is null. share acts only when a
 * URL is present, building a message with an optional 150x150 thumbnail and choosing the timeline
 * for scene 0 or a chat session otherwise. Responses arrive through shareReceive, which passes
 * successful ones to the given listener with code 8, adding the auth code for auth responses.
 */
package com.galteno.platform.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.galteno.baselib.utils.Utils;
import com.galteno.common.platformModule.AuthReq;
import com.galteno.common.platformModule.LaunchMiniProgramReq;
import com.galteno.common.platformModule.ShareContent;
import com.galteno.common.platformModule.actionListener;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信；
 */

public class TencentWeiXinSdk extends SdkBase {

    private IWXAPI wxApi;
    /**
     * Side length in pixels of the square thumbnail that the shared bitmap is scaled to.
     */
    private static final int THUMB_SIZE = 150;
    private String mAppid;
    private Context mContext;
    /**
     * Set by setReceive and used only to report a missing app with code 8; responses go to the
     * listener given to shareReceive.
     */
    private actionListener mActionListener;

    public TencentWeiXinSdk(Context context, String appid) {
        wxApi = WXAPIFactory.createWXAPI(context, appid, false);
        wxApi.registerApp(appid);
        mAppid = appid;
        mContext = context;
    }

    @Override
    public boolean isInstall() {
        return wxApi.isWXAppInstalled();
    }

    @Override
    public void share(ShareContent shareContent) {
         
        if (!isInstall()){
            if (mActionListener != null) mActionListener.onException(8, null);
            return;
        }
        // Without a URL nothing is sent and no listener is called, even if title, description or
        // bitmap are set.
        if (!TextUtils.isEmpty(shareContent.getUrl())) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareContent.getUrl();
            WXMediaMessage msg = new WXMediaMessage(webpage);

            msg.title = shareContent.getTitle();
            msg.description = shareContent.getDesc();

            Bitmap bitmap = shareContent.getBitmap();

            if (bitmap != null) {
                // The scaling ignores aspect ratio, so a 600x300 bitmap becomes 150x150; the
                // scaled copy, not the original, is converted to thumbData.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                msg.thumbData =   Utils.bmpToByteArray(thumbBmp, true);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();

            req.message = msg;
            // Scene 0 maps to the timeline and any other value maps to a chat session.
            req.scene = shareContent.getScene() == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

            wxApi.sendReq(req);

            // The bitmap returned by getBitmap is recycled after the request is sent, so that
            // instance must not be drawn again by the caller.
            if (bitmap != null) bitmap.recycle();
        }
    }

    @Override
    public void setReceive(actionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public void shareReceive(int requestCode, int resultCode, Intent data, actionListener actionListener) {
        // Rebuilds and re-registers the API from the saved context and app id if it is null; auth
        // does the same before sending.
        if (null == wxApi) {
            wxApi = WXAPIFactory.createWXAPI(mContext, mAppid, false);
            wxApi.registerApp(mAppid);
        }
        wxApi.handleIntent(data, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
                // Requests coming from WeChat are only logged, never forwarded to the listener.
                Log.d("WXEntryActivity", "onReq");
            }

            @Override
            public void onResp(BaseResp resp) {
                if (null != resp) {
                    handleShare(resp, actionListener);
                }
            }
        });
    }

    @Override
    public void auth(AuthReq authReq) {
        if (!isInstall()){
            if (mActionListener != null) mActionListener.onException(8, null);
            return;
        }
        // Scope and state are copied from authReq; the result arrives later through shareReceive
        // as an auth response whose code is passed to onComplete.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = authReq.getScope();
        req.state = authReq.getState();
        if (null == wxApi) {
            wxApi = WXAPIFactory.createWXAPI(mContext, mAppid, false);
            wxApi.registerApp(mAppid);
        }
        wxApi.sendReq(req);
    }

    private void handleShare(BaseResp resp, actionListener  actionListener) {
        logShare(resp);
        // Only errCode 0 reaches the listener; any other result, and any response with a null
        // listener, produces no callback.
        if (null != actionListener && resp.errCode == 0) {
            // type 1 is an auth response carrying the authorization code
            if (resp.getType() == 1) {
                actionListener.onComplete(8,((SendAuth.Resp)resp).code);
            } else {
                // Any other response type reports code 8 with no payload.
                actionListener.onComplete(8, null);
            }
        }
    }

    private void logShare(BaseResp resp) {
        int errCode = resp.errCode;
    }

    @Override
    public void launchMiniProgram(LaunchMiniProgramReq launchMiniProgramReq) {
        // Copies the three request fields as given and sends them; no listener is notified from
        // this method.
        WXLaunchMiniProgram.Req launchReq = new WXLaunchMiniProgram.Req();
        launchReq.userName = launchMiniProgramReq.getUserName(); // 填小程序原始id
        launchReq.path = launchMiniProgramReq.getAuthPath();                        //拉起小程序页面的可带参路径
        launchReq.miniprogramType = launchMiniProgramReq.getMiniProgramType();// 可选打开 开发版，体验版和正式版
        wxApi.sendReq(launchReq);
    }
}
