/*
 * Shows the account security screen: the user's name, whether real-name verification is done, and
 * rows for changing the password, verifying identity and unlock settings. On each resume
 * getUserInfo first paints the user info cached in the "userInfoSave" store. It then posts a
 * user-info request and repaints when the reply reports success. upUi is the one place that writes
 * the name, the two verification labels and realnameLevel. onClick reads realnameLevel, so the H5
 * page the verification row opens depends on whichever source was applied last.
 */
package com.galteno.yss.launcher.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.yss.R;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.launcher.bean.request.UserInfoReq;
import com.galteno.yss.launcher.bean.response.UserInfoResponse;
import com.galteno.yss.launcher.util.H5Util;
import com.galteno.yss.launcher.util.StatusBarUtil;

public class SecureCenterActivity extends Activity implements View.OnClickListener {

    private RelativeLayout rlModifyPwd;
    private RelativeLayout rlIdIdentify;
    private TextView tvName;
    private ImageView ivBack;
    private TextView tvIdentify;
    private TextView tvUnIdentify;
    private RelativeLayout rlUnlockSetting;

    /**
     * Stays 0, which counts as unverified, until upUi has applied cached or server data.
     */
    private int realnameLevel = 0;

    @Override
    public Resources getResources() {
        // Every resource lookup through this activity passes through here, so the pinned scale is
        // written back into the configuration before each result is returned.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = 1.0f; //固定字体大小倍数为1倍，不随系统设置缩放
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secure_center_layout);
        rlModifyPwd = (RelativeLayout) findViewById(R.id.rl_modify_pwd);

        rlIdIdentify = (RelativeLayout) findViewById(R.id.rl_id_identify);
        tvName = (TextView) findViewById(R.id.tv_name);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvIdentify = (TextView) findViewById(R.id.tv_identify);
        tvUnIdentify = (TextView) findViewById(R.id.tv_unidentify);
        rlUnlockSetting = (RelativeLayout) findViewById(R.id.rl_unlock_setting);

        rlModifyPwd.setOnClickListener(this);
        rlIdIdentify.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlUnlockSetting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_modify_pwd:
                H5Util.getH5UrlInfo(this, "settingsModifyPwd");
                break;
            case R.id.rl_id_identify:
                // Example: realnameLevel 0 opens "mineRealName", and any other value, such as 1 or
                // 2, opens "settingsIdentity".
                if (realnameLevel == 0) {
                    H5Util.getH5UrlInfo(this, "mineRealName");
                } else {
                    H5Util.getH5UrlInfo(this, "settingsIdentity");
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_unlock_setting:
                Intent intent = new Intent(this, UnlockSettingActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void getInfo() {
        // Any exception while reading, parsing or applying the cached entry is caught and printed.
        // The views then keep their current state, and the network reply in getUserInfo can still
        // fill them.
        try {
            UserInfoResponse mUserInfoResponse = null;
            SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(this, "userInfoSave");
            String userInfoJson = sharedPreferencesManager.getString("userInfo", "");
            mUserInfoResponse = JSONObject.parseObject(userInfoJson, UserInfoResponse.class);
            upUi(mUserInfoResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
        getUserInfo();
    }

    /** Shows the cached copy until the server's answer comes; a failed request leaves it shown. */
    private void getUserInfo() {
        getInfo();
        OkHttpManage.getInstance().sendJsonByPost(false, this, ConstantApi.getUserInfo, new UserInfoReq(), new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, org.json.JSONObject response) {
                super.onSuccess(statusCode, response);
                UserInfoResponse userInfoResponse = JSONObject.parseObject(response.toString(), UserInfoResponse.class);
                // A reply whose success flag is false changes nothing here.
                if (userInfoResponse.success) {
                    upUi(userInfoResponse);
                }
            }
        });
    }

    private void upUi(UserInfoResponse userInfoResponse) {

        // The name replaces the shown text only when it is non-empty, so an empty name keeps the
        // earlier one. The level is always taken from the body.
        String name = userInfoResponse.getBody().name;
        realnameLevel = userInfoResponse.getBody().realnameLevel; //实名等级
        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        }

        // Exactly one of the two labels ends up visible: the unverified one for level 0, the
        // verified one for every other level.
        if (realnameLevel == 0) {//0为未实名
            tvIdentify.setVisibility(View.GONE);
            tvUnIdentify.setVisibility(View.VISIBLE);
        } else {
            tvIdentify.setVisibility(View.VISIBLE);
            tvUnIdentify.setVisibility(View.GONE);
        }
    }
}
