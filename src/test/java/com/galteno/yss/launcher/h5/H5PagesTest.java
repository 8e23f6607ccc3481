/*
 * Opens pages through H5Util and the H5 container, and checks the plugins that carry a page's
 * calls on to the app's screens and bring their results back. The open, show and call helpers of
 * H5PageTestBase build each H5Activity from its started intent and wait until the top page's
 * bridge result is a new object. Where a plugin's answer comes from another screen, the test shows
 * or feeds that screen by hand before waiting on the first page's result.
 */
package com.galteno.yss.launcher.h5;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.activity.H5ActivityResultManager;
import com.galteno.yss.launcher.MainActivity;
import com.galteno.yss.launcher.activity.CitySelectActivity;
import com.galteno.yss.launcher.activity.IdentityFaceActivity;
import com.galteno.yss.launcher.activity.login.PhoneLoginActivity;
import com.galteno.yss.launcher.fragment.IndexHomeFragment;
import com.galteno.yss.launcher.fragment.IndexShopFragment;
import com.galteno.yss.launcher.util.H5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pages opened through H5Util, and the plugins that hand the page on to the app's screens and back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the same sandbox (and backend) as H5PluginsTest
public class H5PagesTest extends H5PageTestBase {

    @Test
    public void pagesOpenForTheSignedInUserAndHandTheUserOn() {
        // The start page stays open, so later loginByAuthCode calls have a page to run on.
        H5Page page = open(BASE + "/h5/start");
        // Opened while signed out, the page gives way to the phone login screen.
        H5Util.openView(BASE + "/h5/aboutUS");
        started(PhoneLoginActivity.class);

        String token = signIn();
        H5Util.openView(BASE + "/h5/aboutUS");
        String url = openedPage().getStringExtra("url");
        // Once signed in, the opened URL gains source=yss and a 32-hex-digit authCode.
        assertTrue(url, url.matches(BASE + "/h5/aboutUS\\?source=yss&authCode=[0-9a-f]{32}"));
        H5Util.getH5UrlInfo(app, "appSearch");
        assertTrue(openedPage().getStringExtra("url").startsWith(BASE + "/h5/appSearch?source=yss&authCode="));
        H5Util.getH5UrlInfo(app, "cityBus");
        // cityBus is opened as an app, so its intent carries appId 20200410.
        assertEquals("20200410", openedPage().getStringExtra("appId"));
        H5Util.openApp("offline/20200410/index.html");
        Intent offline = openedPage();
        assertEquals("20200410", offline.getStringExtra("appId"));
        assertTrue(offline.getStringExtra("url").contains("&authCode="));

        // loginByAuthCode with no params leaves the stored token unchanged.
        page.callJsApi("loginByAuthCode", null);
        assertEquals(token, prefs("tokenSave").getString("token", ""));
        // A fresh authCode from getAuthCode logs in again: MainActivity starts and a new token is
        // stored.
        page.callJsApi("loginByAuthCode", JSONObject.parseObject("{\"authCode\":\"" + call(page, "getAuthCode", null).getString("authCode") + "\"}"));
        await(() -> {
            // Started intents are drained until MainActivity shows up, so earlier pages do not
            // break the check.
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals("com.galteno.yss.launcher.MainActivity");
        });
        assertNotEquals(token, prefs("tokenSave").getString("token", ""));
        assertTrue(prefs("Properties").getString("inputTags", "").contains("userType"));
    }

    @Test
    public void commonPluginsLogInHideTheTitleBarAndGoBackHome() {
        // A main screen is built first, so backToHome has fragments to switch between.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        H5Page page = open(BASE + "/h5/common");
        page.callJsApi("login", null);
        started(PhoneLoginActivity.class);
        View titleBar = page.getH5TitleBar().getContentView();
        // The show parameter is the string false, and it hides the title bar; a call with no
        // params shows it again.
        page.callJsApi("appNavBar", JSONObject.parseObject("{\"show\":\"false\"}"));
        assertEquals(View.GONE, titleBar.getVisibility());
        page.callJsApi("appNavBar", null);
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        // an index outside 1-4 answers false and changes nothing
        assertEquals(false, call(page, "backToHome", "{\"index\":\"7\"}").get("result"));
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertTrue(main.findFragment(IndexHomeFragment.class).isVisible());
        // Index 3 brings the shop fragment forward and finishes the page's activity.
        assertEquals(true, call(page, "backToHome", "{\"index\":\"3\"}").get("result"));
        shadowOf(getMainLooper()).idle();
        assertTrue(main.findFragment(IndexShopFragment.class).isVisible());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void enterpriseInfoIsSetReadAndSwitchedThroughTheLegalLoginPage() {
        signIn();
        H5Page page = open(BASE + "/h5/company");
        String noLogin = "{\"noTriggerLogin\":true}";
        // With noTriggerLogin true and no enterprise set, uscc comes back empty and no page opens.
        assertEquals("", call(page, "getEnterpriseInfo", noLogin).getString("uscc"));

        JSONObject before = page.getBridgeResult();
        // call can't be used here, because its wait would run before the opened legal-login page
        // is shown and sends setEnterpriseInfo, which is what answers this call.
        page.callJsApi("getEnterpriseInfo", JSONObject.parseObject("{\"noTriggerLogin\":false}"));
        show(openedPage()).callJsApi("setEnterpriseInfo", JSONObject.parseObject("{\"uscc\":\"91460000MA5T000001\",\"name\":\"椰城公司\"}"));
        await(() -> page.getBridgeResult() != before);
        assertEquals("椰城公司", page.getBridgeResult().getString("name"));
        assertEquals("91460000MA5T000001", call(page, "getEnterpriseInfo", noLogin).getString("uscc"));
        // With a valid uscc set, the auth code is 32 hex digits.
        assertTrue(call(page, "getEnterpriseInfoAuthCode", null).getString("enterpriseInfoAuthCode").matches("[0-9a-f]{32}"));

        JSONObject switched = page.getBridgeResult();
        page.callJsApi("switchEnterprise", null);
        // Switching takes the same path through a new legal-login page, this time with the uscc
        // bad.
        show(openedPage()).callJsApi("setEnterpriseInfo", JSONObject.parseObject("{\"uscc\":\"bad\",\"name\":\"另一家公司\"}"));
        await(() -> page.getBridgeResult() != switched);
        assertEquals("另一家公司", page.getBridgeResult().getString("name"));
        // After the switch to the enterprise with uscc bad, the auth code call answers status
        // false and an empty code.
        JSONObject refused = call(page, "getEnterpriseInfoAuthCode", null);
        assertEquals(false, refused.get("status"));
        assertEquals("", refused.getString("enterpriseInfoAuthCode"));
    }

    @Test
    public void siteAndFacePickersAnswerWithTheirOwnResults() {
        // The stored area is what getSite answers, and its serialNo is handed to the picker.
        prefs("area").edit().putString("serialNo", "460100").putString("areaname", "海口市").putString("areaCode", "HK01").commit();
        open(BASE + "/h5/below"); // a page under this one: its plugins, never called, get no results
        H5Page page = open(BASE + "/h5/site");
        assertEquals("海口市", call(page, "getSite", null).getString("name"));

        page.callJsApi("selectSite", JSONObject.parseObject("{\"serialNo\":\"460100\"}"));
        Intent picker = started(CitySelectActivity.class);
        assertEquals("460100", picker.getStringExtra("selectSite"));
        JSONObject before = page.getBridgeResult();
        // A cancelled result with request code 1 leaves the page's result as the very same object.
        H5ActivityResultManager.getInstance().sendResult(1, Activity.RESULT_CANCELED, null);
        assertSame(before, page.getBridgeResult());
        // A picker result that is OK answers with the chosen area's serialNo.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("areaname", "三亚市").putExtra("areaCode", "SY01").putExtra("serialNo", "460200"));
        assertEquals("460200", page.getBridgeResult().getString("serialNo"));

        page.callJsApi("faceCertification", JSONObject.parseObject("{\"channel\":\"yss\",\"scene\":\"h5\",\"bizId\":\"B1\",\"requirePass\":false}"));
        Intent face = started(IdentityFaceActivity.class);
        assertEquals("B1", ((IdentityFaceActivity.FaceParam) face.getSerializableExtra("FaceParam")).bizId);
        // Even with result code 0, the face result's certifyId reaches the page.
        H5ActivityResultManager.getInstance().sendResult(IdentityFaceActivity.faceRequestCode, 0,
                new Intent().putExtra("certifyId", "C1").putExtra("passed", true));
        assertEquals("C1", page.getBridgeResult().getString("certifyId"));
        prefs("faceInfo").edit().putString("certifyId", "C0").commit();
        // With no certifyId extra, the answer falls back to faceInfo's stored C0, together with
        // passed false.
        H5ActivityResultManager.getInstance().sendResult(IdentityFaceActivity.faceRequestCode, 0, new Intent().putExtra("passed", false));
        assertEquals("C0", page.getBridgeResult().getString("certifyId"));
        assertEquals(false, page.getBridgeResult().get("passed"));
    }
}
