/*
 * Logs the user out locally by wiping the stored session across several preference files and
 * resetting static flags. clearSP first disables push for the user id that getUserId reads from
 * the stored user info. It then overwrites the login flag, user info, token, face certify id and
 * the floor input tags with false or empty values, and finally resets static fields in BaseConfig
 * and FloorConfig. The order matters, because getUserId depends on the user info that clearSP
 * blanks a few steps later.
 */
package com.galteno.yss.launcher.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.galteno.common.UMUtil;
import com.galteno.yss.common.api.utils.Utils;
import com.galteno.yss.floor.constant.FloorConfig;
import com.galteno.yss.launcher.application.OnecodeApplication;
import com.galteno.yss.launcher.bean.response.UserInfoResponse;
import com.galteno.yss.launcher.constant.BaseConfig;

public class LogOutHelp {

    /**
     * Resets the stored login state on logout: unregisters push for the current user, clears the
     * login flag, user info, token and face certify id, blanks the two BaseConfig fields and hides
     * the balances again.
     */
    public static void clearSP() {
        Context context = OnecodeApplication.getInstance().getApplicationContext();
        // This must run before userInfo is blanked below; after that, getUserId would read an
        // empty string and push would be disabled for an empty id.
        UMUtil.disablePush(context, getUserId(), "userId");

        APSharedPreferences preferences = SharedPreferencesManager.getInstance(Utils.getContext(),
                "userInfoSave");
        APSharedPreferences preferences2 = SharedPreferencesManager.getInstance(Utils.getContext(),
                "loginStatus");

        preferences2.putBoolean("isLogin", false);
        preferences2.apply();

        preferences.putString("usccname", "");
        preferences.putString("uscc", "");
        preferences.putString("userInfo", "");
        preferences.apply();
        preferences = SharedPreferencesManager.getInstance(Utils.getContext(),
                "tokenSave");
        preferences.putString("token", "");
        preferences.commit();
        APSharedPreferences sharedPreferences = SharedPreferencesManager.getInstance(Utils.getContext(),
                "faceInfo");
        sharedPreferences.putString("certifyId", "");
        sharedPreferences.commit();
        APSharedPreferences preFloor = SharedPreferencesManager.getInstance(Utils.getContext(), "Properties");
        // Entries are overwritten with empty strings rather than removed, so a reader that uses ""
        // as its default cannot tell them from missing keys.
        preFloor.putString("inputTags", "");
        preFloor.commit();
        BaseConfig.GONGJIJIN = "";
        BaseConfig.SHEBAO = "";
        FloorConfig.isShowDetaile = false;
    }

    /**
     * Reads the first contact's userId from the stored user info JSON. An empty stored value, a
     * null body, a null or empty contact list, or any parse error throws inside the try, and the
     * method returns "".
     */
    static String getUserId() {
        Context context = OnecodeApplication.getInstance().getApplicationContext();
        String userId = "";
        try {
            //获取用户信息
            APSharedPreferences mSP = SharedPreferencesManager.getInstance(context, "userInfoSave");
            String userInfo = mSP.getString("userInfo", "");
            UserInfoResponse response = JSONObject.parseObject(userInfo, UserInfoResponse.class);
            userId = response.getBody().contactInfos.get(0).userId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userId;
    }
}
