/*
 * Runs a face verification round trip for three entry points. init builds a request from the
 * FaceParam extra or, when that is absent, from the key_code string, and startFace posts it to the
 * face request endpoint. A session the server already reports as passed is routed at once;
 * otherwise getFace hands the certify URL and id to the verify SDK. Its callback either queries
 * the result right away or leaves it to onResume through hasCheckResult and responseStatus.
 * checkCertifyId asks the server whether certifyId passed and routes by faceScene as the direct
 * pass does. certifyId is the shared state: startFace sets it, and every later query and H5 result
 * reads it.
 */
package com.galteno.yss.launcher.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.alipay.mobile.nebula.activity.H5ActivityResultManager;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.waterbearlib.floor.customize.common.LinkConfig;
import com.galteno.yss.R;
import com.galteno.yss.common.api.utils.ResourceUtil;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.floor.constant.FloorConfig;
import com.galteno.yss.floor.utils.FloorClickUtil;
import com.galteno.yss.launcher.bean.request.FaceRequestInfoReq;
import com.galteno.yss.launcher.bean.request.FaceResultCheckReq;
import com.galteno.yss.launcher.bean.response.FaceRequestInfoResponse;
import com.galteno.yss.launcher.bean.response.FaceResultResponse;
import com.galteno.yss.launcher.util.H5Util;
import com.galteno.yss.launcher.util.StatusBarUtil;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

/**
 * Requests a certify session from the server, runs the face SDK only when the server has not
 * already passed it, then confirms the result and routes by FaceScene. Passed results and errors
 * both finish the activity; an H5 caller gets the result either way.
 */
public class IdentityFaceActivity extends Activity {
    /**
     * Intent extra key for extraStr. Without a FaceParam, only the SHEBAO or GONGJIJIN values
     * select the Cert scene; after a pass, those values also choose the event post over the
     * certinfo page.
     */
    public static String KEY_CODE = "key_code";
    public static String SHEBAO = "shebao";
    public static String GONGJIJIN = "gongjijin";
    private String extraStr;
    private static final String STATUS_9000 = "9000";
    private static final String STATUS_9001 = "9001";
    /**
     * Set from the face request response and stored in the faceInfo preferences, then read by
     * checkCertifyId, handleError and the H5 result intents; it is still null if the first request
     * fails.
     */
    private String certifyId;
    /**
     * Set when the SDK reports 9001 or a return link carries queryResult=true. onResume then runs
     * the result query once for status 9001 and clears it.
     */
    boolean hasCheckResult = false;
    /**
     * Last status reported by the SDK callback. Only 9001 lets onResume run the deferred query, so
     * a flag set by queryCertifyResult alone does nothing unless this value is already 9001.
     */
    private String responseStatus;
    /**
     * Never null after init, which builds one when the extra is missing; faceScene picks the
     * branch on every success and error path.
     */
    private FaceParam faceParam;
    private LinkConfig linkConfig;
    /**
     * Request code sent with every H5 result. The result code is always 0, so the H5 side reads
     * pass or fail from the passed extra.
     */
    public static int faceRequestCode = 9001;//人脸返回结果码
    private String TAG = IdentityFaceActivity.class.getName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Runs from onCreate before any content view is set, which requestWindowFeature needs. Without
     * a FaceParam, key_code "shebao" gives scene userInfo, faceScene Cert and a start toast; any
     * other value, or none, gives scene myCertification and faceScene H5. Both cases use an empty
     * bizId and bizCode FACE_SDK.
     */
    protected void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
        extraStr = getIntent().getStringExtra(KEY_CODE);
        faceParam = (FaceParam) getIntent().getSerializableExtra("FaceParam");
        linkConfig = (LinkConfig) getIntent().getSerializableExtra("LinkConfig");
        if (faceParam != null) {
            FaceRequestInfoReq req = new FaceRequestInfoReq();
            req.channel = faceParam.channel;
            req.scene = faceParam.scene;
            req.bizCode = faceParam.bizCode;
            // Only the Cert and H5 scenes forward bizId; a FLOOR request leaves the request's own
            // default.
            if (faceParam.faceScene == FaceScene.Cert || faceParam.faceScene == FaceScene.H5) {
                req.bizId = faceParam.bizId;
            }
            startFace(req, linkConfig);
        } else {
            faceParam = new FaceParam();
            FaceRequestInfoReq req = new FaceRequestInfoReq();
            req.channel = "yss";
            if (!TextUtils.isEmpty(extraStr) && (extraStr.equals(SHEBAO) || extraStr.equals(GONGJIJIN))) {
                req.scene = MINE_SHEBAO_GONGJIJIN;
                ToastUtils.showLong(this, ResourceUtil.getString(R.string.start_face));
                faceParam.faceScene = FaceScene.Cert;
            } else {
                faceParam.faceScene = FaceScene.H5;
                req.scene = MINE_ZHENG_ZHAO;
            }
            req.bizId = "";
            req.bizCode = "FACE_SDK";
            startFace(req, linkConfig);
        }
    }

    /**
     * The query waits until the activity is in front again after the SDK or a return link. The
     * flag is cleared only when the status matches, so a flag set for another status stays set.
     */
    @Override
    protected void onResume() {
        Log.e(TAG, "onResume");
        super.onResume();
        if (hasCheckResult) {
            if (STATUS_9001.equals(responseStatus)) {
                checkCertifyId(certifyId, linkConfig);
                hasCheckResult = false;
            }
        }

    }

    /**
     * Return links reach this existing instance here, and onResume follows, so the flag set by
     * queryCertifyResult is seen in that same resume.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Log.e(TAG, "onNewIntent");
        super.onNewIntent(intent);
        queryCertifyResult(intent);
    }

    /**
     * 通过返回的intent中的queryResult参数更新是否需要查询结果
     */
    protected void queryCertifyResult(Intent intent) {
        Log.e(TAG, "queryCertifyResult");
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        // A "true" queryResult sets the pending flag, so the next onResume runs the deferred
        // query.
        if ("true".equals(data.getQueryParameter("queryResult"))) {
            hasCheckResult = true;
        }
    }

    /**
     * 获取上下文:
     */
    private Context getContext() {
        // Toasts use the application context because handleError finishes this activity right
        // after showing one.
        return getApplicationContext();
    }

    //失败处理: H5 调用方也收到未通过的结果
    private void handleError(final String message) {
        // Every failure path ends here. The H5 caller gets passed=false with the current
        // certifyId, which is still null if the first request failed before a body arrived.
        ToastUtils.showShort(getContext(), message);
        if (faceParam.faceScene == FaceScene.H5) {
            Intent intent = new Intent();
            intent.putExtra("certifyId", certifyId);
            intent.putExtra("passed", false);
            H5ActivityResultManager.getInstance().sendResult(faceRequestCode, 0, intent);
        }
        finish();
    }

    /**
     * Posts the request and parses the reply with fastjson. On success it saves certifyId, then
     * either routes a session the server already passed or starts the SDK with url, certifyId and
     * bizCode. A success=false reply or a null parse result goes to handleError, while a null
     * response object leaves the activity open with no message.
     */
    private void startFace(final FaceRequestInfoReq faceRequestInfoReq, final LinkConfig linkConfig) {
        Log.e(TAG, faceRequestInfoReq.bizCode + "---" + faceRequestInfoReq.bizId + "---" + faceRequestInfoReq.certNo + "---" + faceRequestInfoReq.channel + "---" + faceRequestInfoReq.name + "---" + faceRequestInfoReq.scene);
        OkHttpManage.getInstance().sendJsonOneCodeByPost(false, this, ConstantApi.faceRequest, faceRequestInfoReq, new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject response) {
                super.onSuccess(code, response);
                if (response != null) {
                    String string = response.toString();
                    FaceRequestInfoResponse faceRequestInfo = com.alibaba.fastjson.JSONObject.parseObject(string, FaceRequestInfoResponse.class);
                    if (faceRequestInfo != null) {
                        if (faceRequestInfo.success) {
                            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                            //将下方url字段传给SDK验证
                            jsonObject.put("url", faceRequestInfo.body.certifyUrl);
                            jsonObject.put("certifyId", faceRequestInfo.body.certifyId);
                            jsonObject.put("bizCode", faceRequestInfoReq.bizCode);
                            certifyId = faceRequestInfo.body.certifyId;
                            // The id is written before any branch, so it is stored whether the
                            // session is already passed, sent to the SDK, or later fails.
                            APSharedPreferences sp = SharedPreferencesManager.getInstance(IdentityFaceActivity.this, "faceInfo");
                            sp.putString("certifyId", certifyId);
                            sp.apply();
                            if (faceRequestInfo.body.passed) {
                                // FLOOR routing needs a linkConfig. A FLOOR pass without one, or a
                                // null faceScene, matches no branch and leaves the activity open.
                                if (faceParam.faceScene == FaceScene.FLOOR && linkConfig != null) {
                                    // Appends the id to the expanded floor URL (it already ends
                                    // in "?" or "&"), for example "...?a=1" becomes
                                    // "...?a=1&certifyId=abc".
                                    FloorClickUtil.setH5Url(FloorClickUtil.expandUrl(FloorClickUtil.getH5Url()) + "certifyId=" + certifyId);
                                    FloorClickUtil.gotoUrl(linkConfig, IdentityFaceActivity.this);
                                    finish();
                                } else if (faceParam.faceScene == FaceScene.Cert) {
                                    if (!TextUtils.isEmpty(extraStr) && (extraStr.equals(SHEBAO) || extraStr.equals(GONGJIJIN))) {
                                        // Sets the static flag and posts event 52; any other Cert
                                        // caller opens the appUserCertinfo H5 page instead.
                                        FloorConfig.isShowDetaile = true;
                                        EventBusUtil.post(Event.create(52));
                                    } else {
                                        H5Util.getH5UrlInfo(IdentityFaceActivity.this, "appUserCertinfo");
                                    }
                                    finish();
                                } else if (faceParam.faceScene == FaceScene.H5) {
                                    Intent intent = new Intent();
                                    intent.putExtra("certifyId", faceRequestInfo.getBody().certifyId);
                                    intent.putExtra("passed", true);
                                    H5ActivityResultManager.getInstance().sendResult(faceRequestCode, 0, intent);
                                    finish();
                                }
                            } else {
                                // Not yet passed, so the SDK runs with the url, certifyId and
                                // bizCode gathered above.
                                getFace(jsonObject);
                            }
                        } else {
                            //faceRequestInfo业务处理失败 success=false
                            String message = faceRequestInfo.message;
                            handleError(message);
                        }
                    } else {
                        //faceRequestInfo返回为 null
                        handleError(ResourceUtil.getString(R.string.return_null));
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                handleError(message);
            }
        });
    }

    /*
     * 调用SDK请求url
     */
    private void getFace(com.alibaba.fastjson.JSONObject jsonObject) {
        ToastUtils.showLong(this, ResourceUtil.getString(R.string.start_face));
        // Status 9001 only records state and waits for onResume. 9000 and every other status query
        // the server at once, so the server reply, not the SDK status, decides pass or fail.
        ServiceFactory.build().startService(this, jsonObject, new ICallback() {
            @Override
            public void onResponse(Map<String, String> resultMap) {
                String resultStatus = resultMap.get("resultStatus");
                if (resultStatus.equals(STATUS_9001)) {
                    responseStatus = STATUS_9001;
                    hasCheckResult = true;
                } else if (resultStatus.equals(STATUS_9000)) {
                    responseStatus = STATUS_9000;
                    checkCertifyId(certifyId, linkConfig);
                    hasCheckResult = false;
                } else {
                    checkCertifyId(certifyId, linkConfig);
                    hasCheckResult = false;
                }
            }
        });
    }

    /*
     * 调用查询接口,确认是否认证通过
     */
    private void checkCertifyId(final String certifyId, final LinkConfig link) {
        // Routing mirrors the direct pass in startFace, with a success toast first. A passed=false
        // body gives the failed-recognition message, and success=false gives the server's message;
        // both go through handleError.
        FaceResultCheckReq faceResultCheckReq = new FaceResultCheckReq();
        faceResultCheckReq.certifyId = certifyId;
        OkHttpManage.getInstance().sendJsonOneCodeByPost(false, this, ConstantApi.faceQuery, faceResultCheckReq, new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, JSONObject response) {
                super.onSuccess(code, response);
                if (response != null) {
                    String string = response.toString();
                    FaceResultResponse faceResultResponse = com.alibaba.fastjson.JSONObject.parseObject(string, FaceResultResponse.class);
                    if (faceResultResponse.success) {
                        if (faceResultResponse.body.passed) {
                            ToastUtils.showShort(getContext(), ResourceUtil.getString(R.string.face_recognition_succeed));
                            if (faceParam.faceScene == FaceScene.H5) {
                                Intent intent = new Intent();
                                intent.putExtra("certifyId", certifyId);
                                intent.putExtra("passed", true);
                                H5ActivityResultManager.getInstance().sendResult(faceRequestCode, 0, intent);
                                finish();
                            } else if (faceParam.faceScene == FaceScene.Cert) {
                                if (!TextUtils.isEmpty(extraStr) && (extraStr.equals(SHEBAO) || extraStr.equals(GONGJIJIN))) {
                                    FloorConfig.isShowDetaile = true;
                                    EventBusUtil.post(Event.create(52));
                                } else {
                                    H5Util.getH5UrlInfo(IdentityFaceActivity.this, "appUserCertinfo");
                                }
                                finish();
                            } else if (faceParam.faceScene == FaceScene.FLOOR) {
                                // Same URL rule as the direct pass path: "certifyId=" plus the id
                                // is appended to the expanded floor URL.
                                FloorClickUtil.setH5Url(FloorClickUtil.expandUrl(FloorClickUtil.getH5Url()) + "certifyId=" + certifyId);
                                FloorClickUtil.gotoUrl(link, IdentityFaceActivity.this);
                                finish();
                            }

                        } else {
                            handleError(ResourceUtil.getString(R.string.face_recognition_failed));
                        }
                    } else {
                        String message = faceResultResponse.message;
                        handleError(message);
                    }
                } else {
                    handleError(ResourceUtil.getString(R.string.return_null));
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                handleError(message);
            }
        });
    }

    /**
     * Serializable so callers can pass it as the FaceParam intent extra. This activity reads only
     * scene, channel, bizId, bizCode and faceScene.
     */
    public static class FaceParam implements Serializable {
        public boolean requirePass;
        public String callbackUrl;
        public String scene;
        public String channel;
        public String bizId;
        public String bizCode;
        public boolean keepCurrentWindow;
        public FaceScene faceScene;
    }

    /**
     * Serves as the routing selector, and only its identity is compared here. The setters change
     * the shared enum constants for every user of the enum.
     */
    public enum FaceScene {
        FLOOR("FLOOR", 1),//楼层跳入
        Cert("Cert", 2),//从个人中心跳入
        H5("H5", 3);

        private String name;
        private Integer value;

        FaceScene(String name, Integer value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getValue() {
            return value;
        }

        public void setValue(Integer value) {
            this.value = value;
        }
    }

    public static String WATERBEARPAGE = "waterbearPage";
    /**
     * Scene strings that init sends as req.scene when no FaceParam is given: the first for
     * key_code shebao or gongjijin, the second for anything else.
     */
    public static String MINE_SHEBAO_GONGJIJIN = "userInfo";//社保公积金
    public static String MINE_ZHENG_ZHAO = "myCertification";//证照

}
