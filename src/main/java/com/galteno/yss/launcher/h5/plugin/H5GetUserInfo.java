/*
 * Returns the signed-in user's cached profile to the page for getAuthUserInfo. It reads the
 * userInfo entry in the userInfoSave preferences, which the auth-code login stores. When nothing
 * is cached or the text does not parse, the page gets an empty JSON object. When the cached body
 * has no extend part, one is built from the token and expireDate in tokenSave and attached before
 * sending, so the page still gets the session token. The reply is the body alone, turned into a
 * fastjson object, without the header.
 */
package com.galteno.yss.launcher.h5.plugin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.galteno.yss.launcher.bean.response.UserInfoResponse;
import com.galteno.yss.launcher.util.LauncherUtils;

public class H5GetUserInfo extends H5SimplePlugin {


    public static final String h5Even = LauncherUtils.mergeH5Event("getAuthUserInfo");


    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("getAuthUserInfo");
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        String action = event.getAction();
        if (action.equals("getAuthUserInfo")) {
            // Both stores are opened first, although tokenSave is read only when extend is
            // missing.
            APSharedPreferences userInfoSharePreference = SharedPreferencesManager.getInstance(event.getActivity(), "userInfoSave");
            APSharedPreferences tokenSharePreference = SharedPreferencesManager.getInstance(event.getActivity(), "tokenSave");
            String userInfo = userInfoSharePreference.getString("userInfo", "");
            if (TextUtils.isEmpty(userInfo)){
                JSONObject jsonObject = new JSONObject();
                context.sendBridgeResult(jsonObject);
                return true;
            }
            UserInfoResponse userInfoResponse = JSONObject.parseObject(userInfo,UserInfoResponse.class);
            if (userInfoResponse == null) {
                JSONObject jsonObject = new JSONObject();
                context.sendBridgeResult(jsonObject);
                return true;
            }
            UserInfoResponse.Extend extend = userInfoResponse.getBody().extend;
            if (extend==null){
                extend = new UserInfoResponse.Extend();
                // Values that were never stored come back as empty strings, not null.
                String token = tokenSharePreference.getString("token", "");
                String expireDate = tokenSharePreference.getString("expireDate", "");
                extend.token = token;
                extend.expireDate = expireDate;
                // Attaching the new extend changes only this parsed copy; the cached string in
                // preferences stays as it was.
                userInfoResponse.getBody().extend = extend;
            }

            if (userInfoResponse == null) {
                JSONObject jsonObject = new JSONObject();
                context.sendBridgeResult(jsonObject);
            } else {
                // Only the body is converted, so header fields such as the error code never reach
                // the page.
                com.alibaba.fastjson.JSONObject result = (com.alibaba.fastjson.JSONObject) JSON.toJSON(userInfoResponse.getBody());
                context.sendBridgeResult(result);
            }
        }
        return true;
    }
}
