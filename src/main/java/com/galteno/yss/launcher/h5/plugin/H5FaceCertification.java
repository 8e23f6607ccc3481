/*
 * Runs face verification for the web page and delivers the outcome. startFace copies the page
 * params into an IdentityFaceActivity.FaceParam, keeps the event, bridge context and options in
 * fields, and starts the activity for a result. The plugin is registered with
 * H5ActivityResultManager in onInitialize and removed in onRelease, so onGetResult receives the
 * activity's result for faceRequestCode. Depending on passed, requirePass and callbackUrl, it then
 * either opens callbackUrl with the certifyId appended or sends {certifyId, passed} through the
 * stored context.
 */
package com.galteno.yss.launcher.h5.plugin;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.activity.H5ActivityResultManager;
import com.alipay.mobile.nebula.activity.OnH5ActivityResult;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.yss.R;
import com.galteno.yss.common.api.utils.ResourceUtil;
import com.galteno.yss.launcher.activity.IdentityFaceActivity;
import com.galteno.yss.launcher.util.H5Util;
import com.galteno.yss.launcher.util.LauncherUtils;

public class H5FaceCertification extends H5SimplePlugin implements OnH5ActivityResult {

    public static final String H5Even = LauncherUtils.mergeH5Event("faceCertification");
    /**
     * Sent as certifyId when neither the returned intent nor the "faceInfo" preferences provide
     * one.
     */
    private final String FIXEDCERTIFYID = "828069c253822a6d1f717b17cd557762";
    private H5BridgeContext contexts;
    private H5Event h5Events;
    private String callbackUrl, bizCode;
    /**
     * Boxed, because fastjson's getBoolean returns null for a missing key, and null is handled
     * apart from false below.
     */
    private Boolean requirePass = false;
    private final String TAG = H5FaceCertification.class.getName();
    Boolean keepCurrentWindow = false;
    /**
     * Created fresh in each startFace call and filled in later by sentResult.
     */
    JSONObject param;

    @Override
    public void onInitialize(H5CoreNode h5CoreNode) {
        Log.e(TAG, "onInitialize");
        super.onInitialize(h5CoreNode);
        // Without this registration, onGetResult would not be called for this plugin.
        H5ActivityResultManager.getInstance().put(this);
    }


    @Override
    public void onPrepare(H5EventFilter filter) {
        Log.e(TAG, "onPrepare");
        super.onPrepare(filter);
        filter.addAction("faceCertification");
    }

    @Override
    public void onRelease() {
        Log.e(TAG, "onRelease");
        super.onRelease();
        H5ActivityResultManager.getInstance().remove(this);
    }


    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext h5BridgeContext) {
        Log.e(TAG, "handleEvent");

        if (TextUtils.equals(event.getAction(), "faceCertification")) {
            startFace(event, h5BridgeContext);
        }
        return true;
    }

    /**
     * 启动人脸页面
     */
    private void startFace(H5Event h5Events, H5BridgeContext h5BridgeContext) {
        Log.e(TAG, "startFace");
        param = new JSONObject();
        String channel = h5Events.getParam().getString("channel");
        String scene = h5Events.getParam().getString("scene");
        String bizId = h5Events.getParam().getString("bizId");
        // Either flag can be null when the page omits it; the null checks below then leave the
        // defaults in FaceParam.
        requirePass = h5Events.getParam().getBoolean("requirePass");
        keepCurrentWindow = h5Events.getParam().getBoolean("keepCurrentWindow");
        callbackUrl = h5Events.getParam().getString("callbackUrl");
        this.h5Events = h5Events;
        contexts = h5BridgeContext;
        bizCode = "FACE_SDK";
        Intent intent = new Intent(h5BridgeContext.getActivity(), IdentityFaceActivity.class);
        IdentityFaceActivity.FaceParam faceParam = new IdentityFaceActivity.FaceParam();
        faceParam.channel = channel;
        faceParam.scene = scene;
        faceParam.bizCode = bizCode;
        faceParam.bizId = bizId;
        // Options are copied only when present, so FaceParam keeps its own defaults otherwise.
        if (callbackUrl != null) {
            faceParam.callbackUrl = callbackUrl;
        }
        if (keepCurrentWindow != null) {
            faceParam.keepCurrentWindow = keepCurrentWindow;
        }
        if (requirePass != null) {
            faceParam.requirePass = requirePass;
        }
        faceParam.faceScene = IdentityFaceActivity.FaceScene.H5;
        intent.putExtra("FaceParam", faceParam);
        // The request code is what onGetResult matches on, so results for other requests are
        // ignored.
        h5BridgeContext.getActivity().startActivityForResult(intent, IdentityFaceActivity.faceRequestCode);
    }

    /**
     * 面容认证后 返回结果
     */
    private void sentResult(H5BridgeContext h5BridgeContext, String certifyId, boolean passed) {
        Log.e(TAG, "sentResultcertifyId: " + certifyId);
        // The certifyId comes from the first source that has one: the returned intent, then
        // "certifyId" in the "faceInfo" preferences, then FIXEDCERTIFYID. The passed value always
        // comes from the caller.
        if (certifyId != null) {
            param.put("certifyId", certifyId);
            param.put("passed", passed);
            h5BridgeContext.sendBridgeResult(param);
        } else if (SharedPreferencesManager.getInstance(h5BridgeContext.getActivity(), "faceInfo").getString("certifyId", null) != null) {
            //当缓存有certifyId
            param.put("certifyId", SharedPreferencesManager.getInstance(h5BridgeContext.getActivity(), "faceInfo").getString("certifyId", null));
            param.put("passed", passed);
            h5BridgeContext.sendBridgeResult(param);
        } else {
            //当没有有certifyId 返回固定certifyId
            param.put("certifyId", FIXEDCERTIFYID);
            param.put("passed", passed);
            h5BridgeContext.sendBridgeResult(param);
        }


    }

    /**
     * Unless keepCurrentWindow is true, the page's activity is finished first; if that activity is
     * null, the method returns without opening the URL.
     */
    private void expandUrl(String callUrl, String certifyId, H5Event h5Event) {
        Log.e(TAG, "expandUrl");
        // 1、keepCurrentWindow为false时  关闭当前h5页面 跳转callbackUrl
        if (keepCurrentWindow == null || !keepCurrentWindow) {
            if (h5Event.getActivity() == null) return;
            h5Event.getActivity().finish();
        }
        // Appends certifyId as a query parameter, e.g. "cb.html" with id abc becomes
        // "cb.html?certifyId=abc", and "cb.html?a=1" becomes "cb.html?a=1&certifyId=abc".
        if (callUrl.contains("?")) {
            callUrl = callUrl + "&certifyId=" + certifyId;
        } else {
            callUrl = callUrl + "?certifyId=" + certifyId;
        }
        // 跳转callbackUrl
        H5Util.openView(callUrl);
    }


    @Override
    public void onGetResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onGetResult");
        if (requestCode == IdentityFaceActivity.faceRequestCode) {
            // With no result intent, nothing is sent and the page gets no answer.
            if (data == null) return;
            String certifyId = data.getStringExtra("certifyId");

            // A missing extra counts as not passed.
            boolean passed = data.getBooleanExtra("passed", false);
            if (passed) {
                //有callbackUrl返回回调地址
                if (!TextUtils.isEmpty(callbackUrl)) {
                    expandUrl(callbackUrl, certifyId, h5Events);
                } else {
                    sentResult(contexts, certifyId, true);
                }
            } else {
                //当requirePass为false 時
                if (requirePass != null && !requirePass.booleanValue()) {
                    if (!TextUtils.isEmpty(callbackUrl)) {
                        expandUrl(callbackUrl, certifyId, h5Events);
                    } else {
                        sentResult(contexts, certifyId, false);
                    }
                } else {
                    // When requirePass is true or missing and a callbackUrl is set, no result is
                    // sent and no page is opened.
                    if (TextUtils.isEmpty(callbackUrl)) {
                        sentResult(contexts, certifyId, false);
                    }
                }

                // Every failed branch shows this toast, whichever way the result was delivered.
                ToastUtils.showShort(ResourceUtil.getString(R.string.face_recognition_failed), Toast.LENGTH_SHORT);
            }
        }
    }


}
