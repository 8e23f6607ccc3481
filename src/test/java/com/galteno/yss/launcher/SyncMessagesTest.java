package com.galteno.yss.launcher;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Activity;
import com.galteno.stubserver.BackendServer;
import com.galteno.yss.R;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.launcher.dialog.AuthDialog;
import com.galteno.yss.launcher.dialog.ComfirmDialog;
import com.mpaas.mss.adapter.api.MPSync;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sync messages to the main screen: an authorisation request, a forced re-login, a scanned link. */
@RunWith(RobolectricTestRunner.class)
public class SyncMessagesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        BackendServer.ensureStarted();
    }

    @Test
    public void eachBusinessActsOnItsMessage() {
        // signed in with an Alipay account (each auth code is an account of its own)
        String token = post(ConstantApi.alipayLogin, new JSONObject().fluentPut("code", UUID.randomUUID().toString()), "")
                .getJSONObject("body").getJSONObject("extend").getString("token");
        prefs("loginStatus").edit().putBoolean("isLogin", true).commit();
        prefs("tokenSave").edit().putString("token", token).commit();
        Robolectric.buildActivity(MainActivity.class).setup();

        // a service asks, under the user's session, for one item; the request reaches the app by sync
        JSONObject ask = new JSONObject().fluentPut("operation", "SEND").fluentPut("transInfo", new JSONObject().fluentPut("sceneCode", "银行"))
                .fluentPut("extInfo", JSON.parseArray("[{\"code\":\"ZFBJCCX\",\"name\":\"支付宝基础信息查询\"}]"));
        String id = post(ConstantApi.authCodeAgree, ask, token).getJSONObject("body").getString("authorizationId");
        assertTrue(MPSync.deliver("szhn-ymt", message(new JSONObject().fluentPut("authorizationId", id))));
        await(() -> ShadowDialog.getLatestDialog() instanceof AuthDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_allow).performClick();
        // answered: the server holds the request no longer
        await(() -> !"0".equals(post(ConstantApi.queryInfo, new JSONObject().fluentPut("authorizationId", id), token).getString("code")));

        MPSync.deliver("yss-relogin", message(new JSONObject()));
        await(() -> ShadowDialog.getLatestDialog() instanceof ComfirmDialog);

        String url = "http://localhost:8089/h5/appUserCertinfo";
        MPSync.deliver("scan-code-notify", message(new JSONObject().fluentPut("appDisable", 0).fluentPut("appUrl", url).fluentPut("appUrlType", "online")));
        Intent[] page = new Intent[1];
        await(() -> {
            for (Intent next; page[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                page[0] = next.getComponent() != null && H5Activity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return page[0] != null;
        });
        assertTrue(page[0].getStringExtra("url").startsWith(url));
    }

    /** msgData as the sync server sends it: a list of messages whose payload ("pl") is JSON text. */
    private static String message(JSONObject payload) {
        return new JSONArray().fluentAdd(new JSONObject().fluentPut("pl", payload.toJSONString())).toJSONString();
    }

    private static JSONObject post(String url, JSONObject body, String token) {
        try {
            HttpRequest request = HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/json")
                    .header("Authorization", "Bearer " + token)
                    .POST(HttpRequest.BodyPublishers.ofString(new JSONObject().fluentPut("body", body).toJSONString())).build();
            return JSON.parseObject(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Runs the main looper, where the backend's answers are handled, until the condition holds. */
    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
