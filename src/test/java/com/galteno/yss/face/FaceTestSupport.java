package com.galteno.yss.face;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.h5container.api.H5Activity;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.stubserver.BackendServer;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.launcher.bean.request.AliPayLoginReq;
import com.galteno.yss.launcher.bean.response.PwdLoginResponse;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user (a new one) signed in against the backend stand-in, as the login screen leaves it. */
final class FaceTestSupport {

    static Application startSignedIn() {
        BackendServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        AliPayLoginReq login = new AliPayLoginReq();
        login.code = UUID.randomUUID().toString();
        String[] token = new String[1];
        OkHttpManage.getInstance().sendJsonOneCodeByPost(false, app, ConstantApi.alipayLogin, login, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                token[0] = JSON.parseObject(response.toString(), PwdLoginResponse.class).body.extend.token;
            }
        });
        waitFor(() -> token[0] != null);
        APSharedPreferences tokenSave = SharedPreferencesManager.getInstance(app, "tokenSave");
        tokenSave.putString("token", token[0]);
        tokenSave.apply();
        APSharedPreferences loginStatus = SharedPreferencesManager.getInstance(app, "loginStatus");
        loginStatus.putBoolean("isLogin", true);
        loginStatus.apply();
        return app;
    }

    /** The URL of the next H5 page opened. */
    static String openedPage(Application app) {
        Intent[] page = new Intent[1];
        waitFor(() -> (page[0] = shadowOf(app).getNextStartedActivity()) != null && page[0].getComponent() != null
                && H5Activity.class.getName().equals(page[0].getComponent().getClassName()));
        return page[0].getStringExtra("url");
    }

    /** Runs the main looper (where answers arrive) until the condition holds, 10 s at most. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        boolean holds;
        while (!(holds = condition.getAsBoolean()) && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", holds);
    }
}
