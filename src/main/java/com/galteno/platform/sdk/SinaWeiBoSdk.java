/*
 * Wraps the Weibo open SDK for sharing. The constructor registers the app and keeps the context as
 * the activity that shares. share builds one WeiboMultiMessage and hands it to the SDK, picking a
 * single payload in this order: plain text, then a local image file, then a web page with a
 * thumbnail when a URL is present. If none of these is set, it sends an empty message.
 * shareReceive turns the result intent into listener calls, while the listener from setReceive is
 * used only to report that the app is missing.
 */
package com.galteno.platform.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.galteno.common.platformModule.ShareContent;
import com.galteno.common.platformModule.actionListener;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 微博；
 */

public class SinaWeiBoSdk extends SdkBase {
    /**
     * Package-private and set by setReceive; share reads it only to report code 8 when the app is
     * not installed.
     */
    actionListener mActionListener;
    private IWBAPI mWBAPI;
    // shareMessage of this SDK version takes the activity that shares
    private Activity activity;

    public SinaWeiBoSdk(Context mContext, String mAppid) {
        // The cast means the context must be an Activity; any other Context throws
        // ClassCastException here.
        activity = (Activity) mContext;
        // 快速集成：第一步，创建 IWBAPI 对象
        AuthInfo authInfo = new AuthInfo(mContext, mAppid, null, null);
        mWBAPI = WBAPIFactory.createWBAPI(mContext);
        // 快速集成：第二步，注册到微博
        mWBAPI.registerApp(mContext, authInfo);
    }

    @Override
    public boolean isInstall() {
        return mWBAPI.isWBAppInstalled();
    }

    @Override
    public void share(ShareContent shareContent) {
         
        // A missing app ends share before any message is built; with no listener set, nothing at
        // all is reported.
        if (!isInstall()) {
            if (mActionListener != null) mActionListener.onException(8, null);
            return;
        }

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        // Text takes priority: non-empty content is sent alone, so content "hi" plus a URL and
        // bitmap shares only "hi".
        if (!TextUtils.isEmpty(shareContent.getContent())) {
            TextObject textObject = new TextObject();
            textObject.text = shareContent.getContent();
            weiboMessage.textObject = textObject;
            mWBAPI.shareMessage(activity, weiboMessage, false);
            return;
        }

        if (!TextUtils.isEmpty(shareContent.getLocalImageUrl())) {
            File file = new File(shareContent.getLocalImageUrl());
            // A path naming no file ends share with no listener call, and it does not fall through
            // to the URL branch.
            if (!file.exists()) {
                return;
            }
            ImageObject pictureObject = new ImageObject();
            pictureObject.setImagePath(shareContent.getLocalImageUrl());
            weiboMessage.imageObject = pictureObject;
            mWBAPI.shareMessage(activity, weiboMessage, false);
            return;
        }

        //未处理image分享
        shareContent.getImage();

        // Reached with no content, no image path and no URL, so the message sent has no text,
        // image or media object set.
        if (TextUtils.isEmpty(shareContent.getUrl())) {
            mWBAPI.shareMessage(activity, weiboMessage, false);
            return;
        }

        WebpageObject mediaObject = new WebpageObject();
        // A random UUID gives each shared web page object a fresh identifier.
        mediaObject.identify = UUID.randomUUID().
                toString();
        mediaObject.title = shareContent.getTitle();
        mediaObject.description = shareContent.getDesc();
        TextObject textObject = new TextObject();
        // The description fills both the card's description and the text of the post itself.
        textObject.text = shareContent.getDesc();
        weiboMessage.textObject = textObject;

        Bitmap bitmap = shareContent.getBitmap();


        ByteArrayOutputStream bmpStream = null;
        try
        {
            bmpStream = new ByteArrayOutputStream();
            // The thumbnail is a JPEG at quality 85; any exception while compressing is printed
            // and the page is still sent without thumbData.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, bmpStream);
            byte[] data = bmpStream.toByteArray();
            mediaObject.thumbData = data;
        }
        catch (Exception e )
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                // Closing happens in finally so it runs whether or not compression succeeded; the
                // null check covers a failure before the stream existed.
                if(bmpStream != null)
                {
                    bmpStream.close();
                }
            }
            catch( IOException e)
            {
                e.printStackTrace();
            }
        }
        mediaObject.actionUrl = shareContent.getUrl();
        mediaObject.defaultText = "分享网页";
        weiboMessage.mediaObject = mediaObject;

        // 3. 发送请求消息到微博，唤起微博分享界面
        mWBAPI.shareMessage(activity, weiboMessage, false);
    }

    @Override
    public void setReceive(actionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public void shareReceive(int requestCode, int resultCode, Intent data, actionListener mActionListener) {
        // The mActionListener parameter shadows the field, so results go to the listener passed in
        // here. Completion becomes onComplete(0, null), while error and cancel both become
        // onException(0, null), so the listener cannot tell them apart.
        mWBAPI.doResultIntent(data, new WbShareCallback() {
            @Override
            public void onComplete() {
                mActionListener.onComplete(0, null);
            }

            @Override
            public void onError(UiError uiError) {
                mActionListener.onException(0, null);
            }

            @Override
            public void onCancel() {
                mActionListener.onException(0, null);
            }
        });
    }
}
