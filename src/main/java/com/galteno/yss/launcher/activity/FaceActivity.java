/*
 * Runs a face check with the verification SDK. The user enters a name and an 18-character ID
 * number; openFace posts them to faceRequest and gets back certifyId and certifyUrl. The certifyId
 * is copied into the query box, and the SDK service is started with both values. The SDK's
 * "result" string, when present, is shown in tvCertifyId. The check button then posts the entered
 * certifyId to faceQuery and shows the server message or a passed/failed string. getResources pins
 * the font scale at 1 for this screen.
 */
package com.galteno.yss.launcher.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.yss.R;
import com.galteno.yss.common.api.utils.ResourceUtil;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.launcher.bean.request.FaceRequestInfoReq;
import com.galteno.yss.launcher.bean.request.FaceResultCheckReq;
import com.galteno.yss.launcher.bean.response.FaceRequestInfoResponse;
import com.galteno.yss.launcher.bean.response.FaceResultResponse;

import java.util.Map;

public class FaceActivity extends Activity {

    private EditText etCertNo, etName, etCertifyId;
    private TextView tvCertifyId;
    private Context context;
    private Button btnFace, btnCheck;

    @Override
    public Resources getResources() {
        // The configuration is changed in place and applied on every call, so the system font-size
        // setting never scales this screen's text.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        config.fontScale = 1f;//设置正常字体大小的倍数
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face);
        context = this;
        etCertNo = (EditText) findViewById(R.id.et_certNo);
        etName = (EditText) findViewById(R.id.et_name);
        btnFace = (Button) findViewById(R.id.btn_face);
        tvCertifyId = (TextView) findViewById(R.id.tv_certifyid);
        etCertifyId = (EditText) findViewById(R.id.et_certifyId);
        btnCheck = (Button) findViewById(R.id.btn_check);

        btnFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etName.getText().length() == 0) {
                    ToastUtils.showShort(context, "请输入正确的姓名");
                    return;
                }
                // Only the length is checked: 17 characters are rejected, and any 18 characters
                // pass on to openFace.
                if (etCertNo.getText().length() == 0 || etCertNo.getText().length() != 18) {
                    ToastUtils.showShort(context, "请输入正确的身份证号");
                    return;
                }
                openFace();
            }
        });

        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty box only shows a toast; the query is sent only when some text is
                // present.
                if (etCertifyId.getText().length() == 0) {
                    ToastUtils.showShort(context, "请输入正确的certifyId");
                } else {
                    checkCertifyId();
                }
            }
        });
    }

    // 按输入的 certifyId 查询认证结果
    private void checkCertifyId() {
        FaceResultCheckReq req = new FaceResultCheckReq();
        req.certifyId = etCertifyId.getText().toString().trim();
        OkHttpManage.getInstance().sendJsonOneCodeByPost(false, this, ConstantApi.faceQuery, req, new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, org.json.JSONObject response) {
                super.onSuccess(code, response);
                // An unsuccessful response shows the server message; otherwise body.passed chooses
                // between the success and failure strings.
                FaceResultResponse result = JSONObject.parseObject(response.toString(), FaceResultResponse.class);
                if (!result.success) {
                    ToastUtils.showShort(context, result.message);
                } else {
                    ToastUtils.showShort(context, ResourceUtil.getString(result.body.passed ? R.string.face_recognition_succeed : R.string.face_recognition_failed));
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                ToastUtils.showShort(context, message);
            }
        });
    }

    // 用输入的姓名、身份证号申请认证, 把 certifyId 填入查询框, 再调起认证服务
    private void openFace() {
        FaceRequestInfoReq req = new FaceRequestInfoReq();
        // Fixed values for every request; bizCode is passed to the SDK again in metaInfo below.
        req.channel = "yss";
        req.bizCode = "FACE_SDK";
        req.name = etName.getText().toString().trim();
        req.certNo = etCertNo.getText().toString().trim();
        OkHttpManage.getInstance().sendJsonOneCodeByPost(false, this, ConstantApi.faceRequest, req, new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, org.json.JSONObject response) {
                super.onSuccess(code, response);
                FaceRequestInfoResponse info = JSONObject.parseObject(response.toString(), FaceRequestInfoResponse.class);
                if (!info.success) {
                    ToastUtils.showShort(context, info.message);
                    return;
                }
                // Filling the query box lets the check button query this certification once the
                // SDK flow is over.
                etCertifyId.setText(info.body.certifyId);
                // The SDK receives the keys url, certifyId and bizCode, taken from the response
                // and the request.
                JSONObject metaInfo = new JSONObject();
                metaInfo.put("url", info.body.certifyUrl);
                metaInfo.put("certifyId", info.body.certifyId);
                metaInfo.put("bizCode", req.bizCode);
                getFace(metaInfo);
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                ToastUtils.showShort(context, message);
            }
        });
    }

    private void getFace(JSONObject metaInfoObj) {
        // The service starts from the framework's current top activity, not from this activity
        // instance.
        ServiceFactory.build().startService((Activity) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .getTopActivity().get(), metaInfoObj, new ICallback() {
            @Override
            public void onResponse(Map<String, String> result) {
                // A non-empty "result" value is shown; otherwise the text view is hidden, which
                // also clears any earlier result.
                if (!TextUtils.isEmpty(result.get("result"))) {
                    tvCertifyId.setText(result.get("result"));
                    tvCertifyId.setVisibility(View.VISIBLE);
                } else {
                    tvCertifyId.setVisibility(View.GONE);
                }
            }
        });
    }
}
