/*
 * Signs the user in with an auth code the page passes to loginByAuthCode, then moves the app to
 * MainActivity. handleEvent keeps the calling activity and three preference stores in fields,
 * shows a loading dialog and posts the code to the server. On success it stores the token, the
 * full user info and isLogin true, and reports the user id to logging and sync. getProperties then
 * fetches tags, and gotoMain opens the main screen. A refusal or failed request ends in a toast
 * instead. No reply is sent through the bridge context.
 */
package com.galteno.yss.launcher.h5.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.yss.R;
import com.galteno.yss.common.api.utils.GsonUtil;
import com.galteno.yss.common.api.utils.ResourceUtil;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.launcher.MainActivity;
import com.galteno.yss.launcher.application.TopActivityManager;
import com.galteno.yss.launcher.bean.request.GetInfoByAuthCodeReq;
import com.galteno.yss.launcher.bean.response.PropertiesResponse;
import com.galteno.yss.launcher.bean.response.PwdLoginResponse;
import com.galteno.yss.launcher.bean.response.UserInfoResponse;
import com.galteno.yss.launcher.util.DialogUitl;
import com.galteno.yss.launcher.util.LauncherUtils;
import com.mpaas.mas.adapter.api.MPLogger;
import com.mpaas.mss.adapter.api.MPSync;

import org.json.JSONObject;

public class H5LoginByAuthCodePlugin extends H5SimplePlugin {
    public static String h5Even = LauncherUtils.mergeH5Event("loginByAuthCode");

    /**
     * These fields are overwritten on every event and read by the response callbacks when they
     * run, so the callbacks act on the activity and stores of the latest event.
     */
    private APSharedPreferences loginStatus;
    private APSharedPreferences tokenSharePreference;
    private APSharedPreferences userInfoSharePreference;
    private Activity mActivity;
    private String authCode;
    private Dialog loadingAlertDialog;
    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("loginByAuthCode");
    }

    /**
     * The dialog is attached to whichever activity is on top, not to mActivity. If building or
     * showing it throws, the error is printed and login goes on without a dialog.
     */
    public void showLoadingDialog() {
        try {
            loadingAlertDialog = DialogUitl.loadingDialog(TopActivityManager.getTopActivity(), ResourceUtil.getString(R.string.loading_text));
            loadingAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLoadingDialog() {
        // Both network paths can call this more than once, so it checks isShowing first and
        // ignores a dismiss that throws.
        if (loadingAlertDialog != null && loadingAlertDialog.isShowing()) {
            try {
                loadingAlertDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        String action = event.getAction();
        mActivity = event.getActivity();
        // Unlike the other plugins, this one matches the action without regard to case.
        if (action.equalsIgnoreCase("loginByAuthCode")) {
            loginStatus = SharedPreferencesManager.getInstance(mActivity, "loginStatus");
            tokenSharePreference = SharedPreferencesManager.getInstance(mActivity, "tokenSave");
            userInfoSharePreference = SharedPreferencesManager.getInstance(mActivity, "userInfoSave");
            authCode = event.getParam().getString("authCode");
            // A missing or empty authCode ends the call with no dialog, no request and no toast.
            if (TextUtils.isEmpty(authCode)) {
                return true;
            }

            GetInfoByAuthCodeReq getInfoByAuthCodeReq = new GetInfoByAuthCodeReq();
            getInfoByAuthCodeReq.authCode = authCode;

            showLoadingDialog();
            OkHttpManage.getInstance().sendJsonOneCodeByPost(false, this, ConstantApi.getInfobyAuthCode, getInfoByAuthCodeReq, new JsonResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    super.onSuccess(statusCode, response);
                    if (response == null) return;
                    String result = response.toString();
                    hideLoadingDialog();
                    PwdLoginResponse pwdLoginResponse = com.alibaba.fastjson.JSONObject.parseObject(result, PwdLoginResponse.class);
                    String errorCode = pwdLoginResponse.getHeader().errorCode;
                    // The success flag and result code "0" are both required; any other
                    // combination is handled as a refusal.
                    if (pwdLoginResponse.success && errorCode.equals("0")) {
                        boolean needSetPwd = pwdLoginResponse.getBody().needSetPwd;
                        String token = pwdLoginResponse.getBody().extend.token;
                        String expireDate = pwdLoginResponse.getBody().extend.expireDate;
                        tokenSharePreference.putString("token", token);
                        tokenSharePreference.putString("expireDate", expireDate);
                        tokenSharePreference.commit();

                        // The same response text is parsed again as UserInfoResponse and stored
                        // whole as userInfo, which H5GetUserInfo later reads back.
                        UserInfoResponse userInfoResponse = com.alibaba.fastjson.JSONObject.parseObject(result, UserInfoResponse.class);
                        String userInfo = com.alibaba.fastjson.JSONObject.toJSONString(userInfoResponse);
                        userInfoSharePreference.putString("userInfo", userInfo);
                        userInfoSharePreference.commit();

                        loginStatus.putBoolean("isLogin", true);
                        loginStatus.commit();
                        // The first certInfos entry supplies the user id for both the login report
                        // and sync.
                        MPLogger.reportUserLogin(pwdLoginResponse.getBody().certInfos.get(0).userId);
                        MPSync.updateUserInfo(pwdLoginResponse.getBody().certInfos.get(0).userId);
                        // The tag request starts only after the token, user info and login flag
                        // have been committed.
                        getProperties();

                    } else {
                        String message = pwdLoginResponse.getHeader().errorMsg;
                        showToast(message);
                        loginStatus.putBoolean("isLogin", false);
                        loginStatus.commit();
                        // On refusal the server's message is shown, isLogin is stored as false,
                        // and the calling activity closes without opening the main screen.
                        mActivity.finish();
                    }
                }

                @Override
                public void onFailure(int statusCode, String result) {
                    super.onFailure(statusCode, result);
                    hideLoadingDialog();
                    // When the request fails, the failure text is shown; the activity stays open
                    // and isLogin is left as it was.
                    showToast(result);
                }
            });
        }
        return true;
    }

    /**
     * Fetches the user's property tags and caches them for H5GetUserTagsPlugin. Both outcomes go
     * on to gotoMain, so a failed tag request does not block login.
     */
    private void getProperties() {
        OkHttpManage.getInstance().sendByGet(false, this, ConstantApi.getTags, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);

                hideLoadingDialog();
                PropertiesResponse propertiesResponse = GsonUtil.json2Object(response.toString(), PropertiesResponse.class);
                // Only a response marked success is cached, as raw text under inputTags. It is
                // saved with apply, where the login data used commit.
                if (propertiesResponse.success) {
                    APSharedPreferences propertiesPreference = SharedPreferencesManager.getInstance(mActivity, "Properties");
                    propertiesPreference.putString("inputTags", response.toString());
                    propertiesPreference.apply();
                }
                gotoMain();
            }

            @Override
            public void onFailure(int statusCode, String result) {
                super.onFailure(statusCode, result);
                hideLoadingDialog();
                gotoMain();
            }
        });
    }

    /**
     * Shows the login-succeeded toast, starts MainActivity from the saved activity, and finishes
     * that activity so Back does not return to it.
     */
    private void gotoMain() {
        showToast(ResourceUtil.getString(R.string.login_succeed));
        Intent intent = new Intent(mActivity, MainActivity.class);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    private void showToast(String msg) {
        // Empty messages and a missing activity are skipped. The toast is posted to the activity's
        // UI thread, so it works from whichever thread the callback runs on.
        if (TextUtils.isEmpty(msg) || mActivity == null)
            return;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(mActivity, msg);
            }
        });
    }


}
