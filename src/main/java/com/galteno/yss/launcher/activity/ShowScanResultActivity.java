/*
 * Sends the text typed on this screen to the response-code test endpoint and toasts the raw JSON
 * reply. The button runs req, which posts a Test request whose id is the trimmed field text; the
 * back arrow closes the screen.
 */
package com.galteno.yss.launcher.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.yss.R;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.launcher.bean.request.Test;

import org.json.JSONObject;

public class ShowScanResultActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private EditText etUrl;

    @Override
    protected void init() {
        getIntent().getStringExtra("url");
        etUrl = (EditText) findViewById(R.id.url);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        findViewById(R.id.btn).setOnClickListener(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_show_scanresult;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn:
                req();
                break;
            default:
                break;
        }
    }

    private void req() {
        Test test = new Test();
        // Blank or whitespace-only input returns before any request is sent; for example "   "
        // trims to empty.
        if (TextUtils.isEmpty(etUrl.getText().toString().trim())) {
            return;
        }
        test.id = etUrl.getText().toString().trim();
        OkHttpManage.getInstance().sendJsonByPost(false, this, ConstantApi.responseCodeTest, test, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                ToastUtils.showShort(ShowScanResultActivity.this, response.toString());
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Failures get only the base handler's handling, and no toast is shown here.
                super.onFailure(statusCode, error_msg);
            }
        });
    }
}
