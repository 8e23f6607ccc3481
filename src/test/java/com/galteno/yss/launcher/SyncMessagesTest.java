/*
 * Checks MainActivity's handling of sync messages on three topics by delivering them through
 * MPSync while the activity is alive. Authorisation requests are created on the server with this
 * class's post, sent to the app as sync messages, answered in AuthDialog, and verified from an H5
 * page through the userAuthed JS API. The relogin and scan topics are checked by the dialog and H5
 * page they bring up. Destroying the activity must then make delivery fail. message builds the
 * msgData shape that every delivery uses.
 */
package com.galteno.yss.launcher;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Activity;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.util.H5Utils;
import com.galteno.yss.AppTestSupport;
import com.galteno.yss.R;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.launcher.dialog.AuthDialog;
import com.galteno.yss.launcher.dialog.ComfirmDialog;
import com.mpaas.mss.adapter.api.MPSync;
import com.mpaas.nebula.adapter.api.MPNebula;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sync messages to the main screen: an authorisation request, a forced re-login, a scanned link. */
@RunWith(RobolectricTestRunner.class)
public class SyncMessagesTest extends AppTestSupport {

    @Test
    public void eachBusinessActsOnItsMessage() {
        // signed in with an Alipay account (each auth code is an account of its own)
        String token = signIn();
        // Kept as a controller so the test can destroy the activity at the end.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        // a service asks, under the user's session, for one item; the request reaches the app by sync
        JSONObject ask = new JSONObject().fluentPut("operation", "SEND").fluentPut("transInfo", new JSONObject().fluentPut("sceneCode", "银行"))
                .fluentPut("extInfo", JSON.parseArray("[{\"code\":\"ZFBJCCX\",\"name\":\"支付宝基础信息查询\"}]"));
        // The authorizationId from the response body is what the sync payload carries to the app.
        String id = post(ConstantApi.authCodeAgree, ask, token).getJSONObject("body").getString("authorizationId");
        // deliver reports whether a listener took the message: true here, false once the main
        // screen is destroyed.
        assertTrue(MPSync.deliver("szhn-ymt", message(new JSONObject().fluentPut("authorizationId", id))));
        await(() -> ShadowDialog.getLatestDialog() instanceof AuthDialog);
        // Allowing gives consent for this authorizationId, which userAuthed then reports with
        // errorCode 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_allow).performClick();
        // consented: the service's page hears it through userAuthed
        MPNebula.startUrl("http://localhost:8089/h5/user", null);
        // startUrl leaves an intent that openedPage returns; building H5Activity with it loads the
        // page.
        Robolectric.buildActivity(H5Activity.class, openedPage()).setup();
        // The top H5 page is the one just opened.
        H5Page page = ((H5Service) H5Utils.findServiceByInterface(H5Service.class.getName())).getTopH5Page();
        page.callJsApi("userAuthed", null);
        // The bridge result is null until the JS call answers, so this waits for the first reply.
        await(() -> page.getBridgeResult() != null);
        assertEquals("0", page.getBridgeResult().getJSONObject("data").getJSONObject("header").getString("errorCode"));

        // a second request starts unanswered: userAuthed before its dialog is answered agrees nothing and is refused
        String second = post(ConstantApi.authCodeAgree, ask, token).getJSONObject("body").getString("authorizationId");
        // The first dialog is kept so the await can tell the new one apart.
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(MPSync.deliver("szhn-ymt", message(new JSONObject().fluentPut("authorizationId", second))));
        await(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog() instanceof AuthDialog);
        // The last reply is kept so the await below sees a new one by reference change.
        JSONObject answered = page.getBridgeResult();
        page.callJsApi("userAuthed", null);
        await(() -> page.getBridgeResult() != answered);
        JSONObject refused = page.getBridgeResult();
        assertEquals("FORBIDDEN", refused.getString("error"));
        // The second id is known to the server: queryInfo answers errorCode 0 for it while
        // userAuthed is refused.
        assertEquals("0", post(ConstantApi.queryInfo, new JSONObject().fluentPut("authorizationId", second), token).getJSONObject("header").getString("errorCode"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_allow).performClick();
        // Only after the allow click does userAuthed succeed for the second request.
        page.callJsApi("userAuthed", null);
        await(() -> page.getBridgeResult() != refused);
        assertEquals("0", page.getBridgeResult().getJSONObject("data").getJSONObject("header").getString("errorCode"));

        // An empty payload on yss-relogin is enough to raise the confirm dialog.
        MPSync.deliver("yss-relogin", message(new JSONObject()));
        await(() -> ShadowDialog.getLatestDialog() instanceof ComfirmDialog);

        String url = "http://localhost:8089/h5/appUserCertinfo";
        // appDisable 0 with an online appUrl opens an H5 page whose url extra starts with that
        // URL.
        MPSync.deliver("scan-code-notify", message(new JSONObject().fluentPut("appDisable", 0).fluentPut("appUrl", url).fluentPut("appUrlType", "online")));
        assertTrue(openedPage().getStringExtra("url").startsWith(url));

        // a closed main screen hears no more messages
        main.destroy();
        // After destroy nothing takes the message, so deliver returns false.
        assertFalse(MPSync.deliver("yss-relogin", message(new JSONObject())));
    }

    /** msgData as the sync server sends it: a list of messages whose payload ("pl") is JSON text. */
    private static String message(JSONObject payload) {
        // For example, {"authorizationId":"7"} becomes [{"pl":"{\"authorizationId\":\"7\"}"}]: the
        // payload is a string, not a nested object.
        return new JSONArray().fluentAdd(new JSONObject().fluentPut("pl", payload.toJSONString())).toJSONString();
    }

    /**
     * Wraps the body as {"body": ...}, sends it with the Bearer token and parses the reply as a
     * JSON object.
     */
    private static JSONObject post(String url, JSONObject body, String token) {
        try {
            HttpRequest request = HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/json")
                    .header("Authorization", "Bearer " + token)
                    .POST(HttpRequest.BodyPublishers.ofString(new JSONObject().fluentPut("body", body).toJSONString())).build();
            return JSON.parseObject(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body());
        } catch (Exception e) {
            // Any exception from building, sending or parsing becomes an AssertionError, so the
            // test fails at the call.
            throw new AssertionError(e);
        }
    }
}
