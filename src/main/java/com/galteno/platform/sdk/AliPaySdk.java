/*
 * Wraps the Alipay share API for PlatformManage. share checks the install first, then sends a web
 * page when there is a title, text when there is content, and otherwise an image, each through
 * sendReq. The result comes back later through the entry activity: shareReceive passes the intent
 * to handleIntent, whose onResp goes to handleShare. handleShare reports onComplete only when the
 * error code is zero. The listener from setReceive is used only for the not-installed report;
 * results go to the listener passed into shareReceive.
 */
package com.galteno.platform.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.APImageObject;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.APTextObject;
import com.alipay.share.sdk.openapi.APWebPageObject;
import com.alipay.share.sdk.openapi.BaseReq;
import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import com.alipay.share.sdk.openapi.IAPApi;
import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.galteno.common.platformModule.ShareContent;
import com.galteno.common.platformModule.actionListener;

public class AliPaySdk extends SdkBase {

    /**
     * Created in the constructor; shareReceive creates it again with debug off only if it is null.
     */
    private IAPApi api;

    private Context context;

    /**
     * Kept so that the API can be created again without the original arguments.
     */
    private String mAppId = "";

    private actionListener mActionListener;

    public AliPaySdk(Context context, String appId, boolean isDebug) {
        this.context = context;
        api = APAPIFactory.createZFBApi(context, appId, isDebug);
        mAppId = appId;
    }

    @Override
    public boolean isInstall() {
        return api.isZFBAppInstalled();
    }

    @Override
    public void share(ShareContent shareContent) {
        // Checked before the content, so a missing app is reported even when the content is null.
        // The report is skipped if no listener is set, and nothing is sent.
        if (!isInstall()) {
            if (mActionListener != null) {
                mActionListener.onException(8, null);
            }
            return;
        }
        if (shareContent == null) {
            return;
        }
        // A title wins over content: with title "A" and content "B", only the web page is shared.
        if (!TextUtils.isEmpty(shareContent.getTitle())) {
            APWebPageObject webPageObject = new APWebPageObject();
            webPageObject.webpageUrl = shareContent.getUrl();
            APMediaMessage mediaMessage = new APMediaMessage();
            mediaMessage.mediaObject = webPageObject;
            mediaMessage.title = shareContent.getTitle();
            mediaMessage.description = shareContent.getDesc();
            // The image URL is used as the thumbnail as it is, with no scheme check and no bitmap
            // fallback.
            mediaMessage.thumbUrl = shareContent.getImgUrl();

            SendMessageToZFB.Req req = new SendMessageToZFB.Req();
            req.message = mediaMessage;
            // The transaction is a prefix followed by the current milliseconds, e.g. millis 1234
            // gives "WebShare1234".
            req.transaction = "WebShare" + String.valueOf(System.currentTimeMillis());
            api.sendReq(req);
            return;
        } else if (!TextUtils.isEmpty(shareContent.getContent())) {
            APTextObject textObject = new APTextObject();
            textObject.text = shareContent.getContent();

            APMediaMessage mediaMessage = new APMediaMessage();
            mediaMessage.mediaObject = textObject;
            SendMessageToZFB.Req req = new SendMessageToZFB.Req();
            req.message = mediaMessage;
            // Text requests are sent without a transaction.
            api.sendReq(req);
            return;
        } else {
            APImageObject imageObject = new APImageObject();
            // Image precedence is URL, then local path, then bytes, the reverse of the path-first
            // order in the DingTalk wrapper. If none is set, an empty image object is sent.
            if (!TextUtils.isEmpty(shareContent.getImgUrl())) {
                imageObject.imageUrl = shareContent.getImgUrl();
            } else if (!TextUtils.isEmpty(shareContent.getLocalImageUrl())) {
                imageObject.setImagePath(shareContent.getLocalImageUrl());
            } else if (shareContent.getImage() != null) {
                imageObject.imageData = shareContent.getImage();
            }

            APMediaMessage mediaMessage = new APMediaMessage();
            mediaMessage.mediaObject = imageObject;
            SendMessageToZFB.Req req = new SendMessageToZFB.Req();
            req.message = mediaMessage;
            req.transaction = "ImageShare" + String.valueOf(System.currentTimeMillis());
            api.sendReq(req);
            return;
        }

    }

    @Override
    public void setReceive(actionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public void shareReceive(int requestCode, int resultCode, Intent intent, final actionListener actionListener) {
        if (api == null) api = APAPIFactory.createZFBApi(context, mAppId, false);
        api.handleIntent(intent, new IAPAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {
                Log.d("DDEntryActivity", "onReq");
            }

            @Override
            public void onResp(BaseResp resp) {
                // A null response produces no callback.
                if (resp != null) {
                    handleShare(resp, actionListener);
                }
            }
        });
    }

    private void handleShare(BaseResp resp, actionListener actionListener) {
        logShare(resp);
        // A non-zero error code produces no callback, so failures stay silent.
        if (actionListener != null && resp.errCode == 0) {
            actionListener.onComplete(8, null);
        }
    }

    private void logShare(BaseResp resp) {
        int errCode = resp.errCode;
    }
}
