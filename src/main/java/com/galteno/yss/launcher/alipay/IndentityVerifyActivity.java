/*
 * Runs the check in two steps. One button posts a FaceRequestInfoReq to ConstantApi.faceRequest
 * and keeps the returned id and url. The other button puts those two values into a fastjson object
 * and passes it to the verify ServiceFactory. The two steps share only the certifyId and
 * certifyUrl fields, so pressing verify first sends the empty starting strings. Whatever map the
 * service returns is shown to the user as a JSON toast.
 */
package com.galteno.yss.launcher.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.yss.R;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.launcher.bean.request.FaceRequestInfoReq;
import com.galteno.yss.launcher.bean.response.FaceRequestInfoResponse;

import java.util.Map;

/**
 * Gets a certify id and url from the server, shows them, and starts the Alipay identity check with them.
 */
public class IndentityVerifyActivity extends Activity implements View.OnClickListener {
    private Button btnGetidAndUrl;
    private Button btnGoVerify;
    private TextView tvCertifyId;
    private TextView tvUrl;
    /**
     * Both start empty and are set from the server's answer to the get button.
     */
    private String certifyId = "";
    private String certifyUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.identityverify_layout);
        btnGetidAndUrl = findViewById(R.id.btn_get_id_and_url);
        btnGoVerify = findViewById(R.id.btn_go_alipay_verify);
        tvCertifyId = findViewById(R.id.tv_certifyid);
        tvUrl = findViewById(R.id.tv_url);

        btnGetidAndUrl.setOnClickListener(this);
        btnGoVerify.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons and dispatches on the clicked view's id.
        int id = v.getId();
        if (id == R.id.btn_get_id_and_url) {
            getIdAndUrl();
        } else if (id == R.id.btn_go_alipay_verify) {
            JSONObject jo = new JSONObject();
            // Sends whatever the last successful request stored under the keys url and certifyId.
            jo.put("url", certifyUrl);
            jo.put("certifyId", certifyId);

            ServiceFactory.build().startService(this, jo, new ICallback() {
                @Override
                public void onResponse(Map<String, String> apiResponse) {
                    // The whole response map is serialised with fastjson, so every key the service
                    // returns shows in the toast.
                    ToastUtils.showShort(IndentityVerifyActivity.this, "调用者获得的数据: " + JSON.toJSONString(apiResponse));
                }
            });
        }
    }

    // Asks the server for a certify id and url as FaceActivity.openFace does, then shows them.
    private void getIdAndUrl() {
        FaceRequestInfoReq req = new FaceRequestInfoReq();
        // channel and bizCode are fixed values sent with every request.
        req.channel = "yss";
        req.bizCode = "FACE_SDK";
        OkHttpManage.getInstance().sendJsonOneCodeByPost(false, this, ConstantApi.faceRequest, req, new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, org.json.JSONObject response) {
                super.onSuccess(code, response);
                // The org.json reply is turned back into a string and parsed again by fastjson
                // into the typed response class.
                FaceRequestInfoResponse info = JSONObject.parseObject(response.toString(), FaceRequestInfoResponse.class);
                // When the success flag is false, the server's message is shown and the earlier id
                // and url stay as they were, so a later verify reuses them.
                if (!info.success) {
                    ToastUtils.showShort(IndentityVerifyActivity.this, info.message);
                    return;
                }
                // Relies on body being present whenever success is true.
                certifyId = info.body.certifyId;
                certifyUrl = info.body.certifyUrl;
                tvCertifyId.setText(certifyId);
                tvUrl.setText(certifyUrl);
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                // A failed request only shows its message; the stored id and url are not cleared.
                ToastUtils.showShort(IndentityVerifyActivity.this, message);
            }
        });
    }
}
