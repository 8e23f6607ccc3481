/*
 * Settings screen that links to the about, security center, personal info and help pages and
 * handles logout. init wires the rows and registers a receiver for the app-internal "secure"
 * broadcast sent by UnlockSettingActivity. It also sets the protection label from the stored
 * secure status and asks CheckVersionController for the version text. Logout sends a GET to the
 * logout API, and logOut then runs whether the call succeeds or fails. logOut copies the unlock
 * settings into the per-user store, clears session data, opens the login screen and broadcasts
 * "mainActivityFinish".
 */
package com.galteno.yss.launcher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.yss.R;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.floor.controller.CheckVersionController;
import com.galteno.yss.launcher.activity.login.PhoneLoginActivity;
import com.galteno.yss.launcher.bean.request.VersionDescReq;
import com.galteno.yss.launcher.bean.response.UserInfoResponse;
import com.galteno.yss.launcher.bean.response.VersionDescResponse;
import com.galteno.yss.launcher.constant.BaseConfig;
import com.galteno.yss.launcher.util.ApSharePreferenceManager;
import com.galteno.yss.launcher.util.ClickUtil;
import com.galteno.yss.launcher.util.H5Util;
import com.galteno.yss.launcher.util.LauncherUtils;
import com.galteno.yss.launcher.util.LogOutHelp;
import com.galteno.yss.launcher.util.StatusBarUtil;
import com.galteno.yss.launcher.util.UserGestureSpUtil;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlVersion;
    private RelativeLayout rlExitApp;
    private ImageView ivBack;
    private RelativeLayout rlSecurityCenter;
    private RelativeLayout rlMyInfo;
    private TextView tvSecure;
    private SecureReceiver secureReceiver;
    private RelativeLayout rlHelpFeedBack;
    private TextView tvVersion;

    @Override
    protected void init() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        rlVersion = (RelativeLayout) findViewById(R.id.rl_about_version);
        rlExitApp = (RelativeLayout) findViewById(R.id.rl_exit_login);
        rlSecurityCenter = (RelativeLayout) findViewById(R.id.rl_security_center);
        tvSecure = (TextView) findViewById(R.id.tv_secure);
        rlMyInfo = (RelativeLayout) findViewById(R.id.rl_my_info);
        rlHelpFeedBack = (RelativeLayout) findViewById(R.id.rl_help_feedback);

        rlMyInfo.setOnClickListener(this);
        rlSecurityCenter.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlVersion.setOnClickListener(this);
        rlExitApp.setOnClickListener(this);
        rlHelpFeedBack.setOnClickListener(this);

        secureReceiver = new SecureReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("secure");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, such as
        // UnlockSettingActivity.sendSecureBroadcast. The label set just below is the starting
        // state until such a broadcast arrives.
        ContextCompat.registerReceiver(this, secureReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        if (ApSharePreferenceManager.isSecureStatus()) {
            tvSecure.setText("已保护");
        } else {
            tvSecure.setText("未保护");
        }

        tvVersion = (TextView) findViewById(R.id.tv_version);

        initVersion();
    }

    private void initVersion() {
        String version = LauncherUtils.getVersionName(this);

        VersionDescReq versionDescReq = new VersionDescReq();
        versionDescReq.os = "android";
        versionDescReq.versionNo = version;

        // Both callbacks format into the app_version string: update passes the response's data
        // field and noNewVersion the message it receives. onPreCheck leaves the label untouched.
        CheckVersionController.get(this).getVersionDesc(this, new CheckVersionController.DescCallBack() {

            @Override
            public void update(VersionDescResponse versionDescResponse) {
                tvVersion.setText(String.format(getResources().getString(R.string.app_version), versionDescResponse.data));
            }

            @Override
            public void noNewVersion(String message) {
                tvVersion.setText(String.format(getResources().getString(R.string.app_version), message));
            }

            @Override
            public void onPreCheck() {

            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_setting_layout;
    }

    @Override
    public void onClick(View v) {
        // Returns before any branch when ClickUtil.canClick refuses, so a rejected tap neither
        // opens a page nor logs out.
        if (!ClickUtil.canClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_about_version: // 关于version
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_security_center:
                Intent intent = new Intent(this, SecureCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_exit_login: // 退出登录
                logout();
                break;
            case R.id.rl_my_info:
                H5Util.getH5UrlInfo(this, "settingsMyInfo");
                break;
            case R.id.rl_help_feedback:
                H5Util.getH5UrlInfo(this, "settingsFeedback");
                break;
            default:
                break;
        }
    }

    private void logout() {
        // logOut is called from both onSuccess and onFailure, so the user is signed out on the
        // device even when the server call fails.
        OkHttpManage.getInstance().sendByGet(false, this, ConstantApi.logout, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                logOut();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
                logOut();
            }
        });
    }

    /**
     * Order: keep the user's unlock settings in the user's own store, clear stored session data,
     * open the login screen, tell the main activity to close, then close this screen.
     */
    private void logOut() {
        // The cached user info is parsed first because its id selects the per-user store. This
        // copy runs before LogOutHelp.clearSP, so it reads the unlock values as they stood at
        // logout.
        synchrodataGesture(com.alibaba.fastjson.JSONObject.parseObject(SharedPreferencesManager.getInstance(this, "userInfoSave")
                .getString("userInfo", ""), UserInfoResponse.class));
        LogOutHelp.clearSP();
        startActivity(new Intent(this, PhoneLoginActivity.class));
        mainActivityFinish();
        finish();
    }

    private void mainActivityFinish() {
        // An implicit broadcast with no extras; only a receiver registered for the
        // "mainActivityFinish" action reacts to it.
        Intent mainActivityFinish = new Intent("mainActivityFinish");
        this.sendBroadcast(mainActivityFinish);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These global page fields are overwritten on every resume, so they name this screen until
        // another screen sets them.
        BaseConfig.UM_PAGETITLE = "设置页";
        BaseConfig.UM_PAGECODE = "setting";
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
    }

    @Override
    protected void onDestroy() {
        if (secureReceiver != null) {
            // Unregistered here because init registered it. Nulling the field makes the null check
            // skip a second unregister.
            unregisterReceiver(secureReceiver);
            secureReceiver = null;
        }
        super.onDestroy();
    }

    class SecureReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the "status" extra reads as false and shows the unprotected
            // label. UnlockSettingActivity sends false when no-unlock is switched on.
            boolean isRefresh = intent.getBooleanExtra("status", false);
            if (isRefresh) {
                tvSecure.setText("已保护");
            } else {
                tvSecure.setText("未保护");
            }
        }
    }

    /**
     * Keeps the unlock settings in the store of the user who leaves (UserGestureSpUtil), under the
     * keys MainActivity.synchrodataGesture restores them from after that user's next login.
     */
    private void synchrodataGesture(UserInfoResponse userInfoResponse) {
        // With no cached user or no body there is no id to select a store, so nothing is copied.
        if (userInfoResponse == null || userInfoResponse.body == null) {
            return;
        }
        APSharedPreferences uerShouShiSp = new UserGestureSpUtil().getuserShouShiSp(userInfoResponse.body.id);
        if (uerShouShiSp != null) {
            uerShouShiSp.putInt("UnlockFrequency", ApSharePreferenceManager.getUnlockFrequency());
            // The password is copied only when a gesture is marked as set; otherwise an empty
            // string is written, so this copy never pairs a password with an unset gesture.
            uerShouShiSp.putString("gesturePwd", ApSharePreferenceManager.isSetGesture() ? ApSharePreferenceManager.getGesturePwd() : "");
            uerShouShiSp.putBoolean("DontUnlock", ApSharePreferenceManager.isDontUnlock());
            uerShouShiSp.putBoolean("hasSetGesture", ApSharePreferenceManager.isSetGesture());
            uerShouShiSp.putBoolean("openFingerPrint", ApSharePreferenceManager.isOpenFingerPrint());
            uerShouShiSp.putBoolean("SecureStatus", ApSharePreferenceManager.isSecureStatus());
            uerShouShiSp.commit();
        }
    }

}
