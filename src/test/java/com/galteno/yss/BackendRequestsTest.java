/*
 * Runs the app's HTTP client against the backend that AppTestSupport starts, as one sequence. It
 * requests an SMS code, fails a login with a wrong code and logs in with the right one. It then
 * checks that the saved cookie carries the token, and fetches a floor page and the site list. Each
 * request gets its own Answer: its handler stores the JSON and its await runs the main looper
 * until that JSON arrives. A failure callback fails the test.
 */
package com.galteno.yss;

import com.alibaba.fastjson.JSON;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.baselib.myokhttp.response.JsonResponseSaveCookieHandler;
import com.galteno.stubserver.BackendServer;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.launcher.bean.request.FloorInfoReq;
import com.galteno.yss.launcher.bean.request.SendVerify;
import com.galteno.yss.launcher.bean.request.VerifyLogin;
import com.galteno.yss.launcher.bean.response.CityListResponse;
import com.galteno.yss.launcher.bean.response.PwdLoginResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The app's own requests (OkHttpManage) against the backend stand-in: SMS login, a floor page, the site list. */
@RunWith(RobolectricTestRunner.class)
public class BackendRequestsTest extends AppTestSupport {

    private static final String PHONE = "13812345678";

    @Test
    public void smsLoginPageAndSitesComeFromTheBackend() throws Exception {
        OkHttpManage http = OkHttpManage.getInstance();
        SendVerify send = new SendVerify();
        send.phoneNo = PHONE;
        Answer sent = new Answer();
        // errorCode "0" marks a sent code. smsCode further down reads back the code the backend
        // issued for this phone.
        http.sendJsonOneCodeByPost(false, this, ConstantApi.codeSms, send, sent.handler());
        assertEquals("0", sent.await().getJSONObject("header").getString("errorCode"));

        VerifyLogin login = new VerifyLogin();
        login.phone = PHONE;
        // Prefixing "x" makes the code wrong. The answer still has to arrive through onSuccess,
        // with a non-zero errorCode, since onFailure fails the test.
        login.validCode = "x" + BackendServer.smsCode(PHONE);
        Answer wrong = new Answer();
        http.sendBodyOneCodeByPostSaveCookie(false, this, ConstantApi.loginBySms, login, wrong.cookieHandler());
        assertNotEquals("0", wrong.await().getJSONObject("header").getString("errorCode"));

        // The same request object is sent again, now with the correct code.
        login.validCode = BackendServer.smsCode(PHONE);
        Answer loggedIn = new Answer();
        http.sendBodyOneCodeByPostSaveCookie(false, this, ConstantApi.loginBySms, login, loggedIn.cookieHandler());
        PwdLoginResponse user = JSON.parseObject(loggedIn.await().toString(), PwdLoginResponse.class);
        assertTrue(user.success);
        assertEquals(PHONE, user.body.contactInfos.get(0).phone);
        // The Set-Cookie value saved from the login response must contain the token from its body.
        assertTrue(loggedIn.cookie.contains(user.body.extend.token));

        FloorInfoReq floor = new FloorInfoReq();
        // The page is requested by its code. Its content is a JSON string that must name the
        // appMyInfo component.
        floor.code = "app我的";
        Answer page = new Answer();
        http.sendJsonByPost(false, this, ConstantApi.pageRenderer, floor, page.handler());
        String content = page.await().getJSONObject("data").getString("content");
        assertTrue(content, content.contains("\"appMyInfo\""));

        Answer sites = new Answer();
        // The first city in the list must carry the expected name and at least one site.
        http.sendByGet(false, this, ConstantApi.getSiteListV2, sites.handler());
        CityListResponse list = JSON.parseObject(sites.await().toString(), CityListResponse.class);
        assertEquals("海口市", list.body.get(0).name);
        assertFalse(list.body.get(0).sites.isEmpty());
    }

    /** One answer; {@link #await()} waits for it on the main looper, where the handlers are called. */
    private static final class Answer {
        /**
         * Set by whichever handler this Answer handed out. It stays null until the answer arrives,
         * and await waits on that.
         */
        JSONObject json;
        /**
         * Set-Cookie value, filled only through cookieHandler.
         */
        String cookie;

        JsonResponseHandler handler() {
            return new JsonResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    json = response;
                }

                @Override
                public void onFailure(int statusCode, String errorMsg) {
                    // Turns a failure callback into a test failure carrying the status and
                    // message.
                    fail(statusCode + " " + errorMsg);
                }
            };
        }

        JsonResponseSaveCookieHandler cookieHandler() {
            return new JsonResponseSaveCookieHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response, String setCookie) {
                    cookie = setCookie;
                    json = response;
                }

                @Override
                public void onFailure(int statusCode, String errorMsg) {
                    fail(statusCode + " " + errorMsg);
                }
            };
        }

        JSONObject await() {
            // Waits for this one answer, at most AppTestSupport's 200 rounds of 50 ms.
            AppTestSupport.await(() -> json != null);
            return json;
        }
    }
}
