package com.galteno.yss;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Activity;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.myokhttp.model.BaseParams;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.stubserver.BackendServer;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.launcher.bean.request.AliPayLoginReq;
import com.galteno.yss.launcher.bean.response.UserInfoResponse;

import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the started app against the backend stand-in (for a subclass), a signed-in user, waiting for answers. */
public abstract class AppTestSupport {

    protected final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        BackendServer.ensureStarted();
    }

    /** Signs a new user in (Alipay login) and keeps what the app's login keeps; gives the token. */
    public static String signIn() {
        AliPayLoginReq login = new AliPayLoginReq();
        login.code = UUID.randomUUID().toString();
        return keepLogin(post(ConstantApi.alipayLogin, login));
    }

    /** Keeps a login's answer as PhoneLoginActivity does: token, user, login state; gives the token. */
    public static String keepLogin(JSONObject answer) {
        String token = answer.getJSONObject("body").getJSONObject("extend").getString("token");
        prefs("tokenSave").edit().putString("token", token).commit();
        prefs("userInfoSave").edit().putString("userInfo", JSON.toJSONString(answer.toJavaObject(UserInfoResponse.class))).commit();
        prefs("loginStatus").edit().putBoolean("isLogin", true).commit();
        return token;
    }

    /** The backend's answer to a request the app's way (OkHttpManage, params in a body). */
    public static JSONObject post(String url, BaseParams params) {
        JSONObject[] answer = new JSONObject[1];
        OkHttpManage.getInstance().sendJsonOneCodeByPost(false, url, url, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, org.json.JSONObject response) {
                answer[0] = JSON.parseObject(response.toString());
            }
        });
        await(() -> answer[0] != null);
        return answer[0];
    }

    public static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The next activity started. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next activity started, which must be of that class. */
    public static Intent started(Class<? extends Activity> activity) {
        Intent next = nextStarted();
        assertEquals(activity.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The next H5 page opened (other activities started before it are passed over). */
    public static Intent openedPage() {
        Intent[] page = new Intent[1];
        await(() -> (page[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && page[0].getComponent() != null && H5Activity.class.getName().equals(page[0].getComponent().getClassName()));
        return page[0];
    }

    /** Runs the main looper (where the backend's answers are handled) until the condition holds, 10 s at most. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 200) {
                throw new AssertionError("timed out; toast: " + ShadowToast.getTextOfLatestToast());
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The adapter's views, laid out in the activity at 720 px wide and unbounded height: every floor and nested item is bound. */
    public static RecyclerView render(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        return rv;
    }

    /** The text views in the tree by their text. */
    public static Map<String, TextView> texts(View v) {
        Map<String, TextView> texts = new HashMap<>();
        if (v instanceof TextView) {
            texts.put(((TextView) v).getText().toString(), (TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts.putAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return texts;
    }
}
