/*
 * Wraps the Tencent open SDK to share a link card, either to QQ chat or to Qzone depending on the
 * content's scene. share checks installation and fills a Bundle with title, summary, target URL
 * and an optional image. It sends scene 0 through doShareToQQ and any other scene through
 * shareToQzone, each with a listener that forwards to the one from setReceive. shareReceive sends
 * results delivered through the activity result to the listener passed to it. Every outcome uses
 * code 0: completion calls onComplete, and error, cancel or warning call onException with a new
 * actionException.
 */
package com.galteno.platform.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galteno.common.platformModule.ShareContent;
import com.galteno.common.platformModule.actionException;
import com.galteno.common.platformModule.actionListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * QQ分享
 *
 */

public class TencentQQSdk  extends SdkBase {
    /**
     * Created once in the constructor from the app id and activity; it is the handle for the
     * install check and both share calls.
     */
    private Tencent mTencent;
    /**
     * Kept for the install check and as the host activity for both share requests.
     */
    private Activity mActivity;
    /**
     * Null until setReceive is called; every use inside share's callbacks is null-checked, so
     * sharing still works without a listener.
     */
    private actionListener mActionListener;


    public TencentQQSdk(Activity activity, String mAppid) {

        mTencent = Tencent.createInstance(mAppid, activity);
        mActivity = activity;

    }

    @Override
    public boolean isInstall() {
        return mTencent.isQQInstalled(mActivity);
    }

    @Override
    public void share(ShareContent shareContent) {
         
        //检查是否安装
        if (!isInstall()){
            // Code 8 signals a missing app, the same code the Weibo and WeChat wrappers here use.
            if (mActionListener != null) mActionListener.onException(8, null);
            return;
        }

        // The install check runs first, so null content with QQ missing still reports code 8
        // rather than returning silently.
        if(shareContent == null){
            return;
        }
        final Bundle params = new Bundle();
        // Scene 0 goes to QQ chat; any other value goes to Qzone. Both branches set req_type 1 and
        // the same title, summary and targetUrl keys.
        if(shareContent.getScene() == 0){
            params.putInt("req_type", 1);
            params.putString("title", shareContent.getTitle());
            params.putString("targetUrl", shareContent.getUrl());

            // The image URL is added only when it starts with http, ignoring case; otherwise the
            // key is left out entirely rather than set to null.
            if (isValid(shareContent.getImgUrl())){
                params.putString("imageUrl", shareContent.getImgUrl());
            }


            params.putString("summary", shareContent.getDesc());
            doShareToQQ(mActivity, params);
        } else {
            params.putInt("req_type", 1);
            String title = shareContent.getTitle();
            params.putString("title", title);
            String summary = shareContent.getDesc();
            params.putString("summary", summary);
            //这条分享消息被好友点击后的跳转URL
            String targetUrl = shareContent.getUrl();
            params.putString("targetUrl", targetUrl);
            if (isValid(shareContent.getImgUrl())){
                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.add(shareContent.getImgUrl());
                // Qzone receives imageUrl as a one-element string list, whereas the chat branch
                // stores a single string under the same key.
                params.putStringArrayList("imageUrl", imageUrls);

            }
            // This listener behaves the same as the one in doShareToQQ, so both targets report
            // results to the listener in the same way.
            mTencent.shareToQzone(mActivity, params, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    if (mActionListener != null){
                        mActionListener.onComplete(0, null);
                    }
                }

                @Override
                public void onError(UiError uiError) {
                    if (mActionListener != null){
                        mActionListener.onException(0, new actionException());
                    }
                }

                @Override
                public void onCancel() {
                    if (mActionListener != null){
                        mActionListener.onException(0, new actionException());
                    }
                }

                @Override
                public void onWarning(int i) {
                    // Warnings are reported as failures, not ignored.
                    if (mActionListener != null){
                        mActionListener.onException(0, new actionException());
                    }
                }
            });
        }


    }

    /**
     * With no Tencent instance the share is dropped with no listener call.
     */
    private void doShareToQQ(final Activity activity, final Bundle params) {
        if (null == mTencent) {
            return;
        }
         
        mTencent.shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                if (mActionListener != null){
                    mActionListener.onComplete(0, null);
                }
            }

            @Override
            public void onError(UiError uiError) {
                if (mActionListener != null){
                    mActionListener.onException(0, new actionException());
                }
            }

            @Override
            public void onCancel() {
                if (mActionListener != null){
                    mActionListener.onException(0, new actionException());
                }
            }

            @Override
            public void onWarning(int i) {
                if (mActionListener != null){
                    mActionListener.onException(0, new actionException());
                }
            }
        });

    }


    private boolean isValid(String url) {
        return url != null && (url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("https"));
    }

    @Override
    public void setReceive(actionListener actionListener){
        mActionListener = actionListener;
    }

    @Override
    public void shareReceive(int requestCode, int resultCode, Intent data, actionListener actionListener) {
        // Results that come back through the activity result are handled here. Completion, error,
        // cancel and warning all go to the listener passed in.
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                actionListener.onComplete(0, null);
            }

            @Override
            public void onError(UiError uiError) {
                actionListener.onException(0, new actionException());
            }

            @Override
            public void onCancel() {
                actionListener.onException(0, new actionException());
            }

            @Override
            public void onWarning(int i) {
                actionListener.onException(0, new actionException());
            }
        });

    }
}
