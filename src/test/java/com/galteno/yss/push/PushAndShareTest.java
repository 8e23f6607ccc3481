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
import com.galteno.platform.activity.DefaultAliPayEntryActivity;
import com.galteno.platform.activity.DefaultDDEntryActivity;
import com.galteno.platform.activity.DefaultWXEntryActivity;
import com.galteno.yss.launcher.MainActivity;
import com.galteno.yss.launcher.SplashActivity;
import com.galteno.yss.launcher.activity.MipushTestActivity;
import com.galteno.yss.launcher.bean.UmengPushBean;
import com.umeng.commonsdk.UMConfigure;
import com.weibo.ssosdk.WeiboSsoSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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
