/*
 * Wraps the DingTalk share API for PlatformManage. share checks the install first, then builds one
 * of three message kinds from ShareContent and sends it with sendReq. The result comes back later
 * through an entry activity: shareReceive passes the intent to handleIntent, whose onResp goes to
 * handleShare. handleShare reports onComplete only when the error code is zero. The listener
 * stored by setReceive is used only for the not-installed report, while results go to the listener
 * passed into shareReceive.
 */
package com.galteno.platform.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDTextMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.galteno.common.platformModule.ShareContent;
import com.galteno.common.platformModule.actionListener;

public class AliDDSdk extends SdkBase {

    /**
     * Created in the constructor; shareReceive creates it again with debug off if it is null.
     */
    private IDDShareApi iddShareApi;

    actionListener mActionListener;

    private Context context;

    /**
     * Kept only so that shareReceive can create the API again.
     */
    String mAppId = "";

    public AliDDSdk(Context context, String appId, boolean isDebug) {
        this.context = context;
        iddShareApi = DDShareApiFactory.createDDShareApi(context, appId, isDebug);
        mAppId = appId;
    }

    @Override
    public boolean isInstall() {
        return iddShareApi.isDDAppInstalled();
    }

    @Override
    public void share(ShareContent shareContent) {
        // The install check comes before the null-content check, so a missing app is reported even
        // for null content. Nothing is sent in that case, and the report is skipped when no
        // listener is set.
        if (!isInstall()) {
            if (mActionListener != null) {
                mActionListener.onException(8, null);
            }
            return;
        }
        if (shareContent == null) {
            return;
        }
        // Branches are chosen in order of precedence: with title "A" and content "B", a web page
        // is sent and the content is ignored.
        if (!TextUtils.isEmpty(shareContent.getTitle())) {
            DDWebpageMessage webPageObject = new DDWebpageMessage();
            webPageObject.mUrl = shareContent.getUrl();
            DDMediaMessage webMediaMessage = new DDMediaMessage();
            webMediaMessage.mMediaObject = webPageObject;
            webMediaMessage.mTitle = shareContent.getTitle();
            webMediaMessage.mContent = shareContent.getDesc();

            if (shareContent.getImgUrl() != null && (shareContent.getImgUrl().toLowerCase().startsWith("http") || shareContent.getImgUrl().toLowerCase().startsWith("https"))) {
                webMediaMessage.mThumbUrl = shareContent.getImgUrl();
            } else {
                webMediaMessage.setThumbImage(shareContent.getBitmap());
            }
            SendMessageToDD.Req req = new SendMessageToDD.Req();
            req.mMediaMessage = webMediaMessage;
            iddShareApi.sendReq(req);
            return;
        } else if (!TextUtils.isEmpty(shareContent.getContent())) {
            DDTextMessage textObject = new DDTextMessage();
            textObject.mText = shareContent.getContent();

            DDMediaMessage mMediaMessage = new DDMediaMessage();
            mMediaMessage.mMediaObject = textObject;
            SendMessageToDD.Req req = new SendMessageToDD.Req();
            req.mMediaMessage = mMediaMessage;
            iddShareApi.sendReq(req);
            return;
        } else {
            // Image precedence is local path, then URL, then raw bytes; if all three are empty,
            // the image message is sent with none of them set.
            DDImageMessage imageObject = new DDImageMessage();
            if (!TextUtils.isEmpty(shareContent.getLocalImageUrl())) {
                imageObject.mImagePath = shareContent.getLocalImageUrl();
            } else if (!TextUtils.isEmpty(shareContent.getImgUrl())) {
                imageObject.mImageUrl = shareContent.getImgUrl();
            } else if (shareContent.getImage() != null) {
                imageObject.mImageData = shareContent.getImage();
            }
            DDMediaMessage mMediaMessage = new DDMediaMessage();
            mMediaMessage.mMediaObject = imageObject;

            SendMessageToDD.Req req = new SendMessageToDD.Req();
            req.mMediaMessage = mMediaMessage;
            iddShareApi.sendReq(req);
            return;
        }
    }

    @Override
    public void setReceive(actionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public void shareReceive(int requestCode, int resultCode, Intent intent, final actionListener actionListener) {
        if (iddShareApi == null) iddShareApi = DDShareApiFactory.createDDShareApi(context, mAppId, false);
        iddShareApi.handleIntent(intent, new IDDAPIEventHandler() {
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
        // A non-zero error code leads to no callback at all, so the listener hears nothing on
        // failure.
        if (actionListener != null && resp.mErrCode == 0) {
            actionListener.onComplete(8, null);
        }
    }

    private void logShare(BaseResp resp) {
        int errCode = resp.mErrCode;
    }
}
