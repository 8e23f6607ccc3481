/*
 * Holds process-wide session state in one lazily created instance. That state covers the
 * organization id, the logged-in user, session id, sha1 token, login type, city code, a head-image
 * map and two flags, each with a plain getter and setter. It also hands out SharedPreferences by
 * file name. On Android M and above it uses an encrypted SecuredPreferenceStore, and plain private
 * preferences otherwise. Each store is cached by name so later calls reuse it. Those stores are
 * built from whichever Context was most recently passed to getInstance.
 */
package com.galteno.yss.common.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.galteno.yss.common.api.secure.DefaultRecoveryHandler;
import com.galteno.yss.common.api.secure.SecuredPreferenceStore;
import com.galteno.yss.launcher.bean.response.UserInfoResponse;

import java.security.PrivateKey;
import java.util.HashMap;

public class AppAgent {


    private static final String TAG = "AppAgent";
    private static final String SHAREDPREFERENCE_KEY = "com.galteno.yss";
    private static AppAgent instance;
    private static Context context;

    /**
     * Creates the instance only on the first call, but overwrites the shared context on every
     * call, so later getSharedPreferences calls build stores from the latest Context given.
     */
    public static AppAgent getInstance(Context mcontext) {
        context = mcontext;
        if (instance == null) {
            instance = new AppAgent();
        }
        return instance;
    }

    private PrivateKey privateKey;

    /**
     * 记录机构Id
     */
    private String organizeId = "000000";
    /**
     * Returns "000000" until setOrganizeId is called.
     */
    public String getOrganizeId() {
        return organizeId;
    }
    public void setOrganizeId(String mOrganizeId) {
        organizeId = mOrganizeId;
    }

    private String limit;
    public String getLimit() {
        return limit;
    }
    public void setLimit(String mLimit) {
        limit = mLimit;
    }

    /**
     * Returns null for a null or empty name. Slashes are stripped first, so "user/a" and "usera"
     * resolve to the same store and the same cache entry.
     */
    public SharedPreferences getSharedPreferences(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        String temp = fileName.replace("/", "");
        if (securePreferencesMap == null)
            securePreferencesMap = new HashMap<String, SharedPreferences>();

        SharedPreferences securePreference = securePreferencesMap.get(temp);
        // Only a cache miss builds a store; later calls with the same stripped name return the
        // cached object.
        if (securePreference == null) {
            long time = System.currentTimeMillis();
            try {
                // On API 23 and above the store is a SecuredPreferenceStore keyed by the bytes of
                // SHAREDPREFERENCE_KEY, with a DefaultRecoveryHandler attached. Below that, the
                // plain preferences file opened with mode 0 (MODE_PRIVATE) is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    SecuredPreferenceStore securedPreferenceStore = new SecuredPreferenceStore(context, temp, "sp", SHAREDPREFERENCE_KEY.getBytes());
                    securedPreferenceStore.setRecoveryHandler(new DefaultRecoveryHandler());
                    securePreference = securedPreferenceStore;
                } else {
                    securePreference = context.getSharedPreferences(temp, 0);
                }

            } catch (Throwable e) {
                // Any Throwable, including one from constructing the secured store, is only
                // logged. The null check below then falls back to plain preferences instead of
                // returning null.
                LoggerFactory.getTraceLogger().error(TAG, e);
            }

            if (securePreference == null)
                securePreference = context.getSharedPreferences(temp, 0);

            if (!securePreferencesMap.containsKey(temp))
                securePreferencesMap.put(temp, securePreference);

            // Logs the stripped name and the milliseconds spent building the store.
            LoggerFactory.getTraceLogger().debug(TAG, "getSecurePreferences name:" + temp + " cost duration:" + (System.currentTimeMillis() - time));
        }

        return securePreference;
    }

    private HashMap<String, SharedPreferences> securePreferencesMap;

    private UserInfoResponse curUserInfo;
    // 记录当前登录用户信息
    public void setUserInfo(UserInfoResponse userInfo) {
        curUserInfo = userInfo;
    }
    public UserInfoResponse getCurUserInfo() {
        return curUserInfo;
    }
    /**
     * Login state comes only from whether setUserInfo last received a non-null user.
     */
    public boolean isLogin() {
        return curUserInfo == null ? false : true;
    }

    private String sessionId = "";
    // 设置session
    public void setSessionId(String id) {
        sessionId = id;
    }
    public String getSessionId() {
        return sessionId;
    }

    private String sha1 = "";
    public void setHashSha1(String token) {
        sha1 = token;
    }
    public String getHashSh1a() {
        return sha1;
    }

    private boolean isGoBackMy = false;
    public boolean isGoBackMy() {
        return isGoBackMy;
    }
    public void setIsGoBackMy(boolean isGoBackMine) {
        isGoBackMy = isGoBackMine;
    }

    // 保存用户头像相关信息
    private HashMap<String,Integer> headImg = new HashMap<>();
    /**
     * Keeps the caller's map reference instead of copying its entries, so later changes the caller
     * makes to my show through getHeadImg.
     */
    public void setHeadImg(HashMap<String,Integer> my) {
        headImg = my;
    }
    public HashMap<String,Integer> getHeadImg() {
        return headImg;
    }


    private boolean isVerify = false;
    public void setIsVerify(boolean verify) {
        isVerify = verify;
    }
    public boolean isVerify() {
        return isVerify;
    }

    // 登录方式
    private String loginType;
    public void setLoginType(String type) {
        loginType = type;
    }
    public String getLoginType() {
        return loginType;
    }

    private String cityCode;
    public void setCityCode(String code) {
        cityCode = code;
    }
    public String getCityCode() {
        return cityCode;
    }
}
