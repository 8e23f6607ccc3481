/*
 * Tests OkHttpManage against a local JDK HttpServer that records each request's method, query,
 * body and Cookie header. Paths pick the answer: /login also sets a cookie, /fail returns status
 * 500, /text returns non-JSON, and every other path returns one JSON reply. Each test rebuilds the
 * singleton with a fixed config and waits for a callback to fill an AtomicReference. The checks
 * then cover what went over the wire and which callback fired on which thread.
 */
package com.galteno.baselib.myokhttp;

import android.os.Looper;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.baselib.myokhttp.response.JsonResponseSaveCookieHandler;
import com.galteno.yss.AppTestSupport;
import com.galteno.yss.launcher.bean.request.FaceResultCheckReq;
import com.galteno.yss.launcher.bean.request.SendVerify;
import com.galteno.yss.launcher.bean.response.FaceResultResponse;
import com.galteno.yss.launcher.bean.response.GetAuthTokenResponse;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OkHttpManageTest {

    private HttpServer server;
    private String base;
    /**
     * volatile because the server thread writes these and the test thread reads them.
     */
    private volatile String method, query, body, cookieHeader;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port; backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            method = ex.getRequestMethod();
            query = ex.getRequestURI().getQuery();
            // A GET arrives with an empty body, which getSendsUrlOnly checks.
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            cookieHeader = ex.getRequestHeaders().getFirst("Cookie");
            String path = ex.getRequestURI().getPath();
            if (path.equals("/login")) {
                ex.getResponseHeaders().add("Set-Cookie", "SESSION=s1; Path=/; HttpOnly");
            }
            byte[] answer = (path.equals("/text") ? "not json"
                    : "{\"success\":true,\"header\":{\"errorCode\":\"0\"},\"body\":{\"passed\":true,\"authCode\":\"a1\"}}")
                    .getBytes(StandardCharsets.UTF_8);
            // /fail still carries the JSON body, so the failure path depends on the status alone.
            ex.sendResponseHeaders(path.equals("/fail") ? 500 : 200, answer.length);
            ex.getResponseBody().write(answer);
            // Closing ends the exchange and lets the client finish reading.
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // OkHttpManage is a singleton, so any instance left by an earlier test is deleted before
        // init builds one with this config.
        if (OkHttpManage.getInstance() != null) {
            OkHttpManage.getInstance().delete();
        }
        // No retry on connection failure and no network interceptors, so each call makes exactly
        // one request.
        OkHttpManage.init(new OkHttpClientConfig() {
            public boolean retryOnConnectionFailure() {
                return false;
            }

            public int connectTimeout() {
                return 10;
            }

            public List<Interceptor> networkInterceptors() {
                return Collections.emptyList();
            }
        });
    }

    @After
    public void tearDown() {
        // Deletes the singleton so the next test's init starts fresh.
        OkHttpManage.getInstance().delete();
        server.stop(0);
    }

    /** {code, json, on main thread} on success, {code, message} on failure */
    private static JsonResponseHandler handler(final AtomicReference<Object[]> result) {
        return new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Success stores three items and failure two, so array length tells the callbacks
                // apart. The third item records whether delivery was on the main looper.
                result.set(new Object[]{statusCode, response.toString(), Looper.myLooper() == Looper.getMainLooper()});
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                result.set(new Object[]{statusCode, errorMsg});
            }
        };
    }

    private static <T> T await(AtomicReference<T> result) {
        // Blocks through AppTestSupport.await until a callback has set the reference.
        AppTestSupport.await(() -> result.get() != null);
        return result.get();
    }

    private static FaceResultCheckReq req() {
        FaceResultCheckReq req = new FaceResultCheckReq();
        // Only certifyId is set, so the serialized params carry just that field.
        req.certifyId = "c1";
        return req;
    }

    @Test
    public void oneCodePostWrapsParamsAsBodyAndAnswersOnMainThread() throws Exception {
        AtomicReference<Object[]> result = new AtomicReference<>();
        OkHttpManage.getInstance().sendJsonOneCodeByPost(false, this, base + "/face", req(), handler(result));
        Object[] r = await(result);
        assertEquals("POST", method);
        // The params are nested under a "body" key.
        assertEquals("{\"body\":{\"certifyId\":\"c1\"}}", body);
        assertEquals(200, r[0]);
        assertEquals(true, r[2]);
        FaceResultResponse face = JSON.parseObject((String) r[1], FaceResultResponse.class);
        assertTrue(face.success && face.body.passed);

        // two cookie values go out joined and encoded on one header line
        result.set(null);
        OkHttpManage.getInstance().sendJsonOneCodeByPost(false, this, base + "/face", req(), handler(result), "a=1", "b=2");
        assertEquals(200, await(result)[0]);
        // "a=1,b=2," in Base64 is "YT0xLGI9Miw=": every value is followed by a comma, the last one
        // included, and NO_WRAP adds no line break.
        assertEquals(Base64.encodeToString("a=1,b=2,".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), cookieHeader);

        // a form post sends the params' set fields and leaves out the unset ones
        result.set(null);
        SendVerify send = new SendVerify();
        send.phoneNo = "13900001234";
        // The cast to Object selects the form overload.
        OkHttpManage.getInstance().sendBodyByPost(false, this, base + "/face", (Object) send, handler(result));
        assertEquals(200, await(result)[0]);
        // Only phoneNo was set, so only it is sent.
        assertEquals("phoneNo=13900001234", body);
    }

    @Test
    public void getSendsUrlOnly() throws Exception {
        AtomicReference<Object[]> result = new AtomicReference<>();
        OkHttpManage.getInstance().sendByGet(false, this, base + "/authCode?x=1", handler(result));
        Object[] r = await(result);
        assertEquals("GET", method);
        assertEquals("x=1", query);
        assertEquals("", body);
        GetAuthTokenResponse token = JSON.parseObject((String) r[1], GetAuthTokenResponse.class);
        // errorCode arrives as the string "0", not a number.
        assertEquals("0", token.getHeader().errorCode);
        assertEquals("a1", token.getBody().authCode);
    }

    @Test
    public void saveCookiePostGivesTheResponseCookie() throws Exception {
        final AtomicReference<String> cookie = new AtomicReference<>();
        OkHttpManage.getInstance().sendBodyOneCodeByPostSaveCookie(false, this, base + "/login", req(), new JsonResponseSaveCookieHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response, String c) {
                cookie.set(c);
            }
        });
        // The handler receives name=value only, without the Path and HttpOnly attributes.
        assertEquals("SESSION=s1", await(cookie));
        assertEquals("{\"body\":{\"certifyId\":\"c1\"}}", body);
    }

    @Test
    public void errorStatusAndNonJsonBodyGoToOnFailure() throws Exception {
        AtomicReference<Object[]> result = new AtomicReference<>();
        OkHttpManage.getInstance().sendByGet(false, this, base + "/fail", handler(result));
        Object[] r = await(result);
        // Two items mean onFailure ran: status 500 fails even with a JSON body.
        assertEquals(2, r.length);
        assertEquals(500, r[0]);

        result.set(null);
        OkHttpManage.getInstance().sendByGet(false, this, base + "/text", handler(result));
        r = await(result);
        assertEquals(2, r.length);
        // A 200 status with a body that is not JSON also goes to onFailure, keeping its status.
        assertEquals(200, r[0]);
    }
}
