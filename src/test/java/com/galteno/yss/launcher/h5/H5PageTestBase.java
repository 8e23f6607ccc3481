package com.galteno.yss.launcher.h5;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5Activity;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.util.H5Utils;
import com.galteno.baselib.CoreApp;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.stubserver.BackendServer;
import com.galteno.yss.common.api.network.BizOkHttpClientConfig;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.launcher.bean.request.AliPayLoginReq;
import com.galteno.yss.launcher.bean.response.UserInfoResponse;
import com.mpaas.nebula.adapter.api.MPNebula;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pages of the H5 container in the started app, a signed-in user, and a page's JSAPI calls with their answers. */
abstract class H5PageTestBase {

    static final String BASE = "http://localhost:8089";
    Application app;
    /** The page activity shown last. */
    H5Activity activity;

    @Before
    public void startApp() {
        BackendServer.ensureStarted();
        app = RuntimeEnvironment.getApplication();
        // the app's start-up does these (no-ops once it has)
        if (LauncherApplicationAgent.getInstance().getApplicationContext() != app) {
            LauncherApplicationAgent.init(app);
        }
        CoreApp.init(app);
        OkHttpManage.init(BizOkHttpClientConfig.getInstance());
    }

    /** Signs a new user in (Alipay login) and keeps what the app's login keeps: token, user, login state. */
    String signIn() {
        AliPayLoginReq login = new AliPayLoginReq();
        login.code = UUID.randomUUID().toString();
        JSONObject[] answer = new JSONObject[1];
        OkHttpManage.getInstance().sendJsonOneCodeByPost(false, app, ConstantApi.alipayLogin, login, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, org.json.JSONObject response) {
                answer[0] = JSON.parseObject(response.toString());
            }
        });
        waitFor(() -> answer[0] != null);
        String token = answer[0].getJSONObject("body").getJSONObject("extend").getString("token");
        prefs("tokenSave").putString("token", token);
        prefs("tokenSave").commit();
        prefs("userInfoSave").putString("userInfo", JSON.toJSONString(answer[0].toJavaObject(UserInfoResponse.class)));
        prefs("userInfoSave").commit();
        prefs("loginStatus").putBoolean("isLogin", true);
        prefs("loginStatus").commit();
        return token;
    }

    static APSharedPreferences prefs(String name) {
        return SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication(), name);
    }

    /** Opens a page in the container and gives its H5Page. */
    H5Page open(String url) {
        MPNebula.startUrl(url, null);
        return show(nextStarted());
    }

    H5Page show(Intent started) {
        activity = Robolectric.buildActivity(H5Activity.class, started).setup().get();
        return ((H5Service) H5Utils.findServiceByInterface(H5Service.class.getName())).getTopH5Page();
    }

    Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The next page activity started (some answers come from the server first). */
    Intent waitForPage() {
        Intent[] page = new Intent[1];
        waitFor(() -> (page[0] = nextStarted()) != null && page[0].getComponent().getClassName().equals(H5Activity.class.getName()));
        return page[0];
    }

    /** A page's JSAPI call and the answer that comes back for it (at once or after the server's). */
    static JSONObject call(H5Page page, String action, String params) {
        JSONObject before = page.getBridgeResult();
        page.callJsApi(action, params == null ? null : JSON.parseObject(params));
        waitFor(() -> page.getBridgeResult() != before);
        return page.getBridgeResult();
    }

    /** Runs the main looper (where answers arrive) until the condition holds, 5 s at most. */
    static void waitFor(BooleanSupplier done) {
        boolean ok = false;
        for (int i = 0; i < 200 && !(ok = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", ok);
    }
}
