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
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.yss.R;

import java.util.Map;

/**
 * Starts the Alipay identity check with the held certify id and url and shows the result.
 */
public class IndentityVerifyActivity extends Activity implements View.OnClickListener {
    private Button btnGetidAndUrl;
    private Button btnGoVerify;
    private TextView tvCertifyId;
    private TextView tvUrl;
    /**
     * Both start empty and are sent as they are unless set first.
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
        int id = v.getId();
        // Only the verify button has a branch here; other clicks do nothing.
        if (id == R.id.btn_go_alipay_verify) {
            JSONObject jo = new JSONObject();
            // Passed to the verify SDK under the keys url and certifyId.
            jo.put("url", certifyUrl);
            jo.put("certifyId", certifyId);

            ServiceFactory.build().startService(this, jo, new ICallback() {
                @Override
                public void onResponse(Map<String, String> apiResponse) {
                    // Shows the whole response map as JSON in a short toast.
                    ToastUtils.showShort(IndentityVerifyActivity.this, "调用者获得的数据: " + JSON.toJSONString(apiResponse));
                }
            });
        }
    }
}
