/*
 * Holds process-wide SDK state in a lazily created singleton: the context weak reference, config,
 * session, token creator and finished flag. A static initializer loads the native libraries when
 * the class loads. getPageColorStyle falls back to Light when no config is set. failNotInitialized
 * reports error 278 to a listener, with the session's result data when there is one.
 */
package com.tencent.could.huiyansdk.api;

import android.content.Context;

import com.tencent.could.huiyansdk.entity.AuthConfig;
import com.tencent.could.huiyansdk.entity.AuthResultInfo;
import com.tencent.could.huiyansdk.entity.AuthSession;
import com.tencent.could.huiyansdk.enums.PageColorStyle;

import java.lang.ref.WeakReference;

public class HuiYanSdk {
    static {
        try {
            System.loadLibrary("opencv_world");
            System.loadLibrary("YTCommon");
            System.loadLibrary("YTAGReflectLiveCheck");
            System.loadLibrary("YTFaceTrackPro2");
            System.loadLibrary("YTPoseDetect");
        } catch (UnsatisfiedLinkError e) {
            // 没有原生库时 (如在 JVM 上) 不用它们
        }
    }

    public WeakReference<Context> mContextWeakReference;
    public CreateFaceIdToken faceIdToken;
    public AuthConfig config;
    public boolean finished = false;
    public AuthSession session = new AuthSession();

    public static HuiYanSdk getInstance() {
        return Holder.INSTANCE;
    }

    public Context getContext() {
        // Returns null when no context was stored or the referenced context has been collected.
        return this.mContextWeakReference == null ? null : this.mContextWeakReference.get();
    }

    public PageColorStyle getPageColorStyle() {
        return config == null ? PageColorStyle.Light : config.getPageColorStyle();
    }

    public final void failNotInitialized(HuiYanAuthResultListener listener){
        if (listener == null){
            return;
        }
        AuthResultInfo authResult = this.session.authResult;
        if (authResult == null){
            // Without a stored result, the listener gets an empty string as data.
            listener.onFail(278,"please call init() function first!","");
        }
        else{
            listener.onFail(278, "please call init() function first!",authResult.data);
        }
    }



    /**
     * The JVM initializes this class on its first use, so INSTANCE is created lazily and only once
     * across threads.
     */
    public static final class Holder {
        public static final HuiYanSdk INSTANCE = new HuiYanSdk();
    }
}
