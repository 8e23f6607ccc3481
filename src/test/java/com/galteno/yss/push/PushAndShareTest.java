package com.galteno.yss.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.alipay.mobile.h5container.api.H5Activity;
import com.galteno.common.platformModule.AuthReq;
import com.galteno.common.platformModule.PlatformKit;
import com.galteno.common.platformModule.PlatformKitConstant;
import com.galteno.common.platformModule.PlatformUtil;
import com.galteno.common.platformModule.ShareContent;
import com.galteno.common.platformModule.actionException;
import com.galteno.common.platformModule.actionListener;
import com.galteno.platform.PlatformManage;
import com.galteno.platform.activity.DefaultAliPayEntryActivity;
import com.galteno.platform.activity.DefaultDDEntryActivity;
import com.galteno.platform.activity.DefaultWXEntryActivity;
import com.galteno.stubserver.BackendServer;
import com.galteno.yss.launcher.MainActivity;
import com.galteno.yss.launcher.SplashActivity;
import com.galteno.yss.launcher.activity.MipushTestActivity;
import com.galteno.yss.launcher.activity.SettingActivity;
import com.galteno.yss.launcher.bean.UmengPushBean;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UHandler;
import com.umeng.message.entity.UMessage;
import com.weibo.ssosdk.WeiboSsoSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.galteno.yss.AppTestSupport.openedPage;
import static com.galteno.yss.AppTestSupport.signIn;
import static com.galteno.yss.AppTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushAndShareTest.ShadowWeiboSsoSdk.class)
public class PushAndShareTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appStartInitialisesUmengWithTheConstantKeys() {
        assertEquals("YOUR_UMENG_APPKEY", UMConfigure.sAppkey);
        assertEquals("ANDROID", UMConfigure.sChannel);
    }

    /** A vendor channel's click lands on MipushTestActivity with the message as "body". */
    @Test
    public void pushClickOpensTheMessagesPage() {
        String url = "http://localhost:8089/h5/appUserCertinfo";
        Intent click = new Intent().putExtra("body", "{\"body\":{\"after_open\":\"go_url\",\"url\":\"" + url + "\"}}");
        // the main screen roots a running task: the page opens at once
        runningTask(MainActivity.class);
        Robolectric.buildActivity(MipushTestActivity.class).setup().get().onMessage(click);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));
        // the app is not running: it starts from the splash, carrying the message
        runningTask(MipushTestActivity.class);
        MipushTestActivity landing = Robolectric.buildActivity(MipushTestActivity.class).setup().get();
        landing.onMessage(click);
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(url, ((UmengPushBean) splash.getSerializableExtra("umengPushBean")).body.url);
        assertTrue(landing.isFinishing());
    }

    /** A click through Umeng's own channel goes to the handler the app's start registers. */
    @Test
    public void umengChannelClickOpensTheMessagesPageScreenOrLink() throws Exception {
        UHandler click = PushAgent.getInstance(app).getNotificationClickHandler();
        String url = "http://localhost:8089/h5/appUserCertinfo";
        click.handleMessage(app, message("{\"after_open\":\"go_url\",\"url\":\"" + url + "\"}", null));
        assertEquals(url, openedPage().getStringExtra("url"));
        click.handleMessage(app, message("{\"after_open\":\"go_activity\",\"activity\":\"" + SettingActivity.class.getName() + "\"}", null));
        started(SettingActivity.class);
        // signed in, a floor link opens its page
        BackendServer.ensureStarted();
        signIn();
        String link = "{\"appDisable\":0,\"appUrl\":\"http://localhost:8089/h5/newsCenter\",\"appUrlType\":\"online\"}";
        click.handleMessage(app, message("{\"after_open\":\"go_url\",\"url\":\"" + url + "\"}", link));
        assertTrue(openedPage().getStringExtra("url").startsWith("http://localhost:8089/h5/newsCenter"));
    }

    private static UMessage message(String body, String linkConfig) throws Exception {
        JSONObject raw = new JSONObject().put("display_type", "notification").put("msg_id", "m1").put("body", new JSONObject(body));
        UMessage message = new UMessage(linkConfig == null ? raw : raw.put("extra", new JSONObject().put("linkConfig", linkConfig)));
        message.clickOrDismiss = true; // clicked, not swiped away
        return message;
    }

    private void runningTask(Class<?> base) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, base);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** Weibo's SDK loads an Android (bionic) native library that the JVM cannot load: skip only that load. */
    @Implements(value = WeiboSsoSdk.class, isInAndroidSdk = false)
    public static class ShadowWeiboSsoSdk {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    /** No platform app is installed here: each share (and WeChat's sign-in) reports code 8 to the listener set after setSdk. */
    @Test
    public void everyPlatformReportsNotInstalledThroughItsListener() {
        // an answer reaching a process started anew, before any share chose an SDK, closes its screen
        ReflectionHelpers.setStaticField(PlatformManage.class, "sInstance", null);
        assertTrue(Robolectric.buildActivity(DefaultWXEntryActivity.class).setup().get().isFinishing());

        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> reports = new ArrayList<>();
        for (final String type : new String[]{PlatformKitConstant.TENCENTQQ, PlatformKitConstant.TENCENTWEIXIN,
                PlatformKitConstant.SINAWEIBO, PlatformKitConstant.ALIPAY, PlatformKitConstant.ALIDD}) {
            PlatformUtil.setSdk(new PlatformKit() {
                public void setActivity(Activity a) {
                }

                public String getKit() {
                    return type;
                }

                public String getAppId() {
                    return "app-" + type;
                }

                public String getShareType() {
                    return type;
                }

                public Activity getActivity() {
                    return activity;
                }
            });
            PlatformUtil.setCallback(new actionListener() {
                public void onComplete(int statusCode, String message) {
                    reports.add(type + " done " + statusCode);
                }

                public void onException(int statusCode, actionException exception) {
                    reports.add(type + " " + statusCode);
                }
            });
            ShareContent content = new ShareContent();
            content.setTitle("办事指南");
            content.setUrl("http://localhost:8089/h5/guide");
            content.setImgUrl("http://localhost:8089/img/ff8800.png");
            content.setBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
            PlatformUtil.share(content);
            if (type.equals(PlatformKitConstant.TENCENTWEIXIN)) {
                AuthReq auth = new AuthReq();
                auth.setScope("snsapi_userinfo");
                auth.setState("yss");
                PlatformUtil.auth(auth);
            }
        }
        assertEquals(Arrays.asList("QQ 8", "WeiXin 8", "WeiXin 8", "WeiBo 8", "AliPay 8", "DD 8"), reports);
        // their results come back to the names the SDKs call, under the app's package
        PackageManager pm = app.getPackageManager();
        for (String[] entry : new String[][]{{".wxapi.WXEntryActivity", DefaultWXEntryActivity.class.getName()},
                {".apshare.ShareEntryActivity", DefaultAliPayEntryActivity.class.getName()},
                {".ddshare.DDShareActivity", DefaultDDEntryActivity.class.getName()}}) {
            Intent back = new Intent().setClassName(app, app.getPackageName() + entry[0]);
            assertEquals(entry[1], pm.resolveActivity(back, 0).activityInfo.targetActivity);
        }
    }
}
