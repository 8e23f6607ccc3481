/*
 * Runs a face-verification flow in two network steps around the HuiYan SDK.
 * requestTencentFaceVerify fetches a FaceIdToken by GET, stores it in mFaceIdToken, registers a
 * supplier that hands it to the SDK, and starts the SDK. On SDK success it calls
 * getTencentFacePassUid, which sends the same stored token to the result endpoint and looks for a
 * uid. Each handled outcome is reported through RequestDataCallBack.callBack with a success flag
 * and a JSONObject built from the shared resultmap. getTencentFacePassUid reads the token from the
 * instance, so requestTencentFaceVerify must have run on the same object first.
 */
package com.galteno.yss.launcher.moudle;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.yss.R;
import com.galteno.yss.common.api.utils.ResourceUtil;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.launcher.bean.request.GetFaceIdResultReq;
import com.galteno.yss.launcher.bean.response.GetFaceIdResultResponse;
import com.galteno.yss.launcher.bean.response.GetFaceTokenResponse;
import com.tencent.could.huiyansdk.api.CreateFaceIdToken;
import com.tencent.could.huiyansdk.api.HuiYanAuth;
import com.tencent.could.huiyansdk.api.HuiYanAuthResultListener;
import com.tencent.could.huiyansdk.entity.AuthConfig;
import com.tencent.could.huiyansdk.enums.PageColorStyle;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : 请求数据封装
 * </pre>
 */
public class BusinessModel {
    private Activity context;
    public static final String RESULT_STATUS = "resultStatus";
    public static final String MESSAGE = "errormsg";
    /**
     * Never cleared, so keys written by an earlier report on this instance, such as uid, stay in
     * every later report; each report only overwrites the keys it sets.
     */
    private Map<String, Object> resultmap = new HashMap<>();
    String bizToken = "";
    /**
     * Set from the token response and read both by the SDK's token supplier and by the result
     * query.
     */
    String mFaceIdToken = "";
    /**
     * Rebuilt from resultmap just before each callBack.
     */
    private JSONObject mjsonObject;

    /**
     * Leaves context null.
     */
    public BusinessModel() {

    }

    public BusinessModel(Activity context) {
        this.context = context;
    }

    /**
     * 获取FaceIdToken并启动腾讯云人脸核身
     */
    public void requestTencentFaceVerify(String name, final RequestDataCallBack requestDataCallBack) {
        // The face-token URL template is filled by String.format with "yss".
        OkHttpManage.getInstance().sendByGet(false, this, String.format(ConstantApi.getFaceToken, "yss"), new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, org.json.JSONObject response) {
                super.onSuccess(statusCode, response);

                Log.e("LJX", "faceIdToken=== received");
                // The org.json response is turned back into text and parsed by fastjson into the
                // response bean.
                GetFaceTokenResponse faceTokenResponse = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), GetFaceTokenResponse.class);
                String code = faceTokenResponse.header.errorCode;
                boolean success = faceTokenResponse.success;
                // Both conditions must hold: header errorCode "0" and the success flag. For
                // example, errorCode "0" with success false goes to the failure branch.
                if (code.equals("0") && success) {
                    mFaceIdToken = faceTokenResponse.body.FaceIdToken;
                    //设置自定义的获取FaceIdToken方法，返回已获取的FaceIdToken
                    HuiYanAuth.setFaceIdTokenCreateFunction(new CreateFaceIdToken() {

                        @Override
                        public String getCustomerFaceIdToken() {
                            // Reads the field each time the SDK asks, so it returns whatever token
                            // this instance holds at that moment.
                            return mFaceIdToken;
                        }
                    });
                    // Light page style, license file HuiYanSDK.lic and a 30000 ms (30 s) limit are
                    // set before the SDK starts.
                    AuthConfig config = new AuthConfig();
                    //设置页面风格
                    config.setPageColorStyle(PageColorStyle.Light);

                    //设置授权文件名
                    config.setAuthLicense("HuiYanSDK.lic");
                    //设置核身最大超时时间
                    config.setAuthTimeOutMs(30000);

                    //启动人脸核身功能
                    HuiYanAuth.startHuiYanAuth(config, new HuiYanAuthResultListener() {
                        // On SDK success the flow moves to the result query, passing the SDK's
                        // resultBizToken as bizToken.
                        @Override
                        public void onSuccess(String resultBizToken) {
                            //成功回调，查询刷脸结果
                            getTencentFacePassUid(resultBizToken, "", requestDataCallBack);
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg, String resultBizToken) {
                            //失败回调
                            resultmap.put(RESULT_STATUS, errorCode);
                            // RESULT_STATUS here holds the SDK's int error code, while the other
                            // paths store strings, so readers of the map must not assume one type.
                            resultmap.put(MESSAGE, ResourceUtil.getString(R.string.get_data_failed));
                            mjsonObject = new JSONObject(resultmap);
                            requestDataCallBack.callBack(false, mjsonObject);
                        }
                    });

                } else {
                    // Reports the server's header errorCode as the status, with the generic
                    // failure text.
                    resultmap.put(RESULT_STATUS, code);
                    resultmap.put(MESSAGE, ResourceUtil.getString(R.string.get_data_failed));
                    mjsonObject = new JSONObject(resultmap);
                    requestDataCallBack.callBack(false, mjsonObject);
                }

            }

            @Override
            public void onFailure(int statusCode, String reasonPhrase) {
                super.onFailure(statusCode, reasonPhrase);
                // Transport failures report status "3000"; the HTTP status code and reason phrase
                // are not passed to the callback.
                resultmap.put(RESULT_STATUS, "3000");
                resultmap.put(MESSAGE, ResourceUtil.getString(R.string.get_data_failed));
                mjsonObject = new JSONObject(resultmap);
                requestDataCallBack.callBack(false, mjsonObject);
            }
        });
    }

    /**
     * 腾讯云刷脸获取结果
     *
     * @param bizToken 核身流水号
     */
    public void getTencentFacePassUid(String bizToken, String idCardModel, final RequestDataCallBack requestDataCallBack) {
        // Uses mFaceIdToken, which requestTencentFaceVerify sets on this same instance; the server
        // finds the verification by it.
        GetFaceIdResultReq getFaceIdResultReq = new GetFaceIdResultReq();
        getFaceIdResultReq.FaceIdToken = mFaceIdToken;
        // The token goes to the result endpoint as the FaceIdToken query parameter appended to the
        // URL.
        OkHttpManage.getInstance().sendByGet(false, this, ConstantApi.getFaceResult + "?FaceIdToken=" + getFaceIdResultReq.FaceIdToken, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, org.json.JSONObject response) {
                super.onSuccess(statusCode, response);
                GetFaceIdResultResponse getFaceIdResultResponse = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), GetFaceIdResultResponse.class);
                String code = getFaceIdResultResponse.header.errorCode;
                boolean success = getFaceIdResultResponse.success;

                // Same two-part check as the token response.
                if (code.equals("0") && success) {

                    if (getFaceIdResultResponse.body != null) {

                        String uid = getFaceIdResultResponse.body.uid;
                        // TextUtils.isEmpty treats null and "" alike, so only a non-empty uid
                        // counts as verified.
                        if (!TextUtils.isEmpty(uid)) {
                            // Status "3000" is also what the failure paths use, so callers tell
                            // success from failure by the boolean argument, not by this value.
                            resultmap.put(RESULT_STATUS, "3000");
                            resultmap.put(MESSAGE, "");
                            resultmap.put("uid", uid);
                            mjsonObject = new JSONObject(resultmap);
                            requestDataCallBack.callBack(true, mjsonObject);
                        } else {
                            // Uses the server's header errorMsg when present, otherwise an empty
                            // message.
                            if (!TextUtils.isEmpty(getFaceIdResultResponse.header.errorMsg)) {
                                resultmap.put(MESSAGE, getFaceIdResultResponse.header.errorMsg);
                            } else {
                                resultmap.put(MESSAGE, "");
                            }

                            // RESULT_STATUS is not written on this path, so the report carries
                            // whatever status an earlier report on this instance stored, or none
                            // on first use.
                            mjsonObject = new JSONObject(resultmap);
                            requestDataCallBack.callBack(false, mjsonObject);
                        }

                    } else {
                        // A missing body is treated as failure with the generic message.
                        resultmap.put(RESULT_STATUS, "3000");
                        resultmap.put(MESSAGE, ResourceUtil.getString(R.string.get_data_failed));
                        mjsonObject = new JSONObject(resultmap);
                        requestDataCallBack.callBack(false, mjsonObject);

                    }
                } else {
                    resultmap.put(RESULT_STATUS, "3000");
                    resultmap.put(MESSAGE, ResourceUtil.getString(R.string.get_data_failed));
                    mjsonObject = new JSONObject(resultmap);
                    requestDataCallBack.callBack(false, mjsonObject);
                }
            }

            @Override
            public void onFailure(int statusCode, String reasonPhrase) {
                super.onFailure(statusCode, reasonPhrase);
                resultmap.put(RESULT_STATUS, "3000");
                resultmap.put(MESSAGE, ResourceUtil.getString(R.string.get_data_failed));
                mjsonObject = new JSONObject(resultmap);
                requestDataCallBack.callBack(false, mjsonObject);
            }
        });
    }
}
