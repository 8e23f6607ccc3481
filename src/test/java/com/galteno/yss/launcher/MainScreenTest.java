package com.galteno.yss.launcher;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.RadioGroup;

import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.common.provider.UMProviderRepository;
import com.galteno.stubserver.BackendServer;
import com.galteno.yss.R;
import com.galteno.yss.common.api.AppAgent;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.launcher.activity.gestureLock.GestureVerifyActivity;
import com.galteno.yss.launcher.activity.login.PhoneLoginActivity;
import com.galteno.yss.launcher.bean.request.SendVerify;
import com.galteno.yss.launcher.bean.request.VerifyLogin;
import com.galteno.yss.launcher.dialog.UpdateDialog;
import com.galteno.yss.launcher.fragment.IndexHomeFragment;
import com.galteno.yss.launcher.fragment.IndexShopFragment;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: splash, the main screen and its tabs, the forced re-login, the mine tab's unlock gate. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        BackendServer.ensureStarted();
    }

    @Test
    public void launcherLeadsToMainScreenWithHomeTab() {
        assertNotNull(UMProviderRepository.getInstance().getUmProvider());
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
        RadioGroup tabs = main.findViewById(R.id.activity_main_bottom_grop);
        assertEquals(4, tabs.getChildCount());
        assertTrue(main.findFragment(IndexHomeFragment.class).isVisible());
        assertTrue(main.findFragment(IndexShopFragment.class).isHidden());
        // the server offers a newer version than the manifest's
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        tabs.getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.findFragment(IndexShopFragment.class).isVisible());
        assertTrue(main.findFragment(IndexHomeFragment.class).isHidden());
        // logged out: the business tab asks for login
        tabs.getChildAt(1).performClick();
        started(PhoneLoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void splashWithoutNetworkOpensLogin() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        started(PhoneLoginActivity.class);
    }

    @Test
    public void unauthorizedAnswerEndsTheSessionAndOpensLogin() {
        prefs("loginStatus").edit().putBoolean("isLogin", true).commit();
        prefs("tokenSave").edit().putString("token", "expired").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        started(PhoneLoginActivity.class);
        assertFalse(prefs("loginStatus").getBoolean("isLogin", true));
        assertEquals("", prefs("tokenSave").getString("token", null));
    }

    @Test
    public void mineTabAsksForTheGestureWhenTheIntervalHasPassed() {
        prefs("loginStatus").edit().putBoolean("isLogin", true).commit();
        prefs("tokenSave").edit().putString("token", login("13900001111")).commit();
        // a gesture is set, last unlocked 30 days ago: more milliseconds than an int holds
        prefs("unlockSetting").edit().putBoolean("hasSetGesture", true)
                .putString("UnlockTime", String.valueOf(System.currentTimeMillis() - Duration.ofDays(30).toMillis())).commit();
        AppAgent.getInstance(app).setUserInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> AppAgent.getInstance(app).getCurUserInfo() != null);
        assertEquals("13900001111", AppAgent.getInstance(app).getCurUserInfo().body.contactInfos.get(0).phone);
        ((RadioGroup) main.findViewById(R.id.activity_main_bottom_grop)).getChildAt(3).performClick();
        started(GestureVerifyActivity.class);
    }

    private Intent started(Class<?> cls) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Runs the main looper, where the answers from the backend are handled, until the condition holds. */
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

    /** Signs in by SMS code at the backend; returns the session's token. */
    private static String login(String phone) {
        JSONObject[] answer = new JSONObject[1];
        JsonResponseHandler handler = new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                answer[0] = response;
            }
        };
        SendVerify send = new SendVerify();
        send.phoneNo = phone;
        OkHttpManage.getInstance().sendJsonOneCodeByPost(false, phone, ConstantApi.codeSms, send, handler);
        await(() -> answer[0] != null);
        VerifyLogin login = new VerifyLogin();
        login.phone = phone;
        login.validCode = BackendServer.smsCode(phone);
        answer[0] = null;
        OkHttpManage.getInstance().sendJsonOneCodeByPost(false, phone, ConstantApi.loginBySms, login, handler);
        await(() -> answer[0] != null);
        return answer[0].optJSONObject("body").optJSONObject("extend").optString("token");
    }
}
