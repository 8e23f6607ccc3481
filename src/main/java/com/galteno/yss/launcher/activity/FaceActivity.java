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
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.yss.R;

import java.util.Map;

public class FaceActivity extends Activity {

    private EditText etCertNo, etName, etCertifyId;
    private TextView tvCertifyId;
    private Context context;
    private Button btnFace, btnCheck;

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Pins text to its normal size so the system font-size setting does not enlarge this
        // screen's layout. It is reapplied on every call.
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
                // Only the length is checked: exactly 18 characters, with no check on the content.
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

                if (etCertifyId.getText().length() == 0) {
                    ToastUtils.showShort(context, "请输入正确的certifyId");
                } else {
                    checkCertifyId();
                }
            }
        });
    }

    private void checkCertifyId() {
    }

    private void openFace() {
    }

    private void getFace(JSONObject metaInfoObj) {
        // The verification service is started from the framework's current top activity, not from
        // this instance.
        ServiceFactory.build().startService((Activity) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .getTopActivity().get(), metaInfoObj, new ICallback() {
            @Override
            public void onResponse(Map<String, String> result) {
                // A missing or empty "result" value hides the field, since TextUtils.isEmpty
                // treats null as empty.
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
