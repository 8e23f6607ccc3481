/*
 * Drives the phone login, settings, security centre and about screens under Robolectric against
 * BackendServer on localhost, and checks toasts, started intents, broadcasts, shared preferences
 * and download entries. smsLogin chains sendCode, typing the code from BackendServer.smsCode, the
 * login tap and assertMainOpened. assertMainOpened waits for the login screen to finish, lets a
 * further second of uptime pass and drains every started intent: it requires one of them to be
 * MainActivity and collects the url extras of the rest. Each test logs in with a different phone
 * number.
 */
package com.galteno.yss.launcher.activity.login;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.galteno.stubserver.BackendServer;
import com.galteno.yss.AppTestSupport;
import com.galteno.yss.R;
import com.galteno.yss.floor.constant.FloorConfig;
import com.galteno.yss.launcher.MainActivity;
import com.galteno.yss.launcher.activity.AboutActivity;
import com.galteno.yss.launcher.activity.SecureCenterActivity;
import com.galteno.yss.launcher.activity.SettingActivity;
import com.galteno.yss.launcher.dialog.UpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login by SMS code, password (set on the server's page) and Alipay, logout from Settings, About's update: the screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    @Test
    public void newUserLogsInBySmsCode() {
        // With no phone number typed, asking for a code only raises the please_input_phone toast.
        PhoneLoginActivity login = Robolectric.setupActivity(PhoneLoginActivity.class);
        login.findViewById(R.id.tv_send_verify_code).performClick();
        assertEquals(app.getString(R.string.please_input_phone), ShadowToast.getTextOfLatestToast());

        String phone = "13900000001";
        sendCode(login, phone);
        // Putting an x before the real code makes it wrong, and the server's refusal comes back as
        // a toast.
        type(login, R.id.edit_verify_code, "x" + BackendServer.smsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.edit_verify_code, BackendServer.smsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        // no password yet: the set-password page opens beside the main screen
        List<String> pages = assertMainOpened(login);
        assertEquals(1, pages.size());
        assertTrue(pages.get(0), pages.get(0).startsWith("http://localhost:8089/h5/loginSetPwd"));
        // After login, the login flag, the saved user info holding the phone number and a
        // successful inputTags answer are all stored.
        assertTrue(prefs("loginStatus").getBoolean("isLogin", false));
        assertTrue(prefs("userInfoSave").getString("userInfo", "").contains(phone));
        assertTrue(prefs("Properties").getString("inputTags", "").contains("\"success\":true"));
    }

    @Test
    public void logoutFromSettingsClearsTheSessionAndOpensLogin() {
        smsLogin("13900000002");
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        // The secure broadcast is sent after SettingActivity exists, and idling the looper
        // delivers it, so the protected label can be read.
        app.sendBroadcast(new Intent("secure").putExtra("status", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已保护", text(settings, R.id.tv_secure));
        FloorConfig.isShowDetaile = true; // the balances opened after a face check

        settings.findViewById(R.id.rl_exit_login).performClick();
        await(settings::isFinishing);
        started(PhoneLoginActivity.class);
        // Logout also broadcasts mainActivityFinish, which is found by searching every broadcast
        // sent during the test.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "mainActivityFinish".equals(i.getAction())));
        assertFalse(prefs("loginStatus").getBoolean("isLogin", true));
        // The null defaults show that token and inputTags are written as empty strings, not
        // removed.
        assertEquals("", prefs("tokenSave").getString("token", null));
        assertEquals("", prefs("Properties").getString("inputTags", null));
        // The face-check flag set above is reset by logout.
        assertFalse(FloorConfig.isShowDetaile);
    }

    @Test
    public void passwordSetOnTheServersPageLogsInAndAWrongOrEmptyOneIsRefused() throws Exception {
        String phone = "13900000003";
        smsLogin(phone);
        // the security centre's 修改密码 opens the server's page; its form, posted back, sets the password
        Robolectric.setupActivity(SecureCenterActivity.class).findViewById(R.id.rl_modify_pwd).performClick();
        // The url extra of the opened page is the form's address. setDoOutput turns the connection
        // into a POST, and the body sets secret-1.
        HttpURLConnection form = (HttpURLConnection) new URL(openedPage().getStringExtra("url")).openConnection();
        form.setDoOutput(true);
        form.getOutputStream().write("password=secret-1".getBytes(StandardCharsets.UTF_8));
        // Reading the response sends the request, and the reply text confirms that the password
        // was set.
        assertTrue(new String(form.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("密码已设置"));

        PhoneLoginActivity login = Robolectric.setupActivity(PhoneLoginActivity.class);
        // The password tab is chosen first, so btn_login checks edit_pwd and not a code.
        login.findViewById(R.id.tv_pwd_login).performClick();
        type(login, R.id.edit_phone_num, phone);
        // Each pair holds a password and the toast expected for it: a wrong one and then an empty
        // one.
        for (String[] refused : new String[][]{{"secret-2", "账号或密码错误"}, {"", "请输入密码"}}) {
            type(login, R.id.edit_pwd, refused[0]);
            login.findViewById(R.id.btn_login).performClick();
            await(() -> refused[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        type(login, R.id.edit_pwd, "secret-1");
        login.findViewById(R.id.btn_login).performClick();
        assertMainOpened(login);
        // with a password, an SMS login goes straight to the main screen
        assertEquals(List.of(), smsLogin(phone));
    }

    @Test
    public void alipayButtonRunsTheSdkAndShowsItsAnswer() {
        PhoneLoginActivity login = Robolectric.setupActivity(PhoneLoginActivity.class);
        // past the SDK's 3 s guard against repeated calls; no Alipay app here: the SDK answers so
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        login.findViewById(R.id.iv_alipay).performClick();
        await(() -> "支付宝未安装或签名错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aboutShowsTheVersionAndDownloadsTheUpdate() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        // Opening About both fetches the version text and shows UpdateDialog, and the test waits
        // for both to happen.
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && text(about, R.id.tv_app_name).equals("版本 1.0.0"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_download_app).performClick();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // A query with no filter returns every download; moveToFirst fails if the download button
        // enqueued nothing.
        Cursor enqueued = downloads.query(new DownloadManager.Query());
        assertTrue(enqueued.moveToFirst());
        // The enqueued URI points to the 1.1.0 APK on BackendServer.PORT, newer than the 1.0.0
        // shown.
        assertEquals("http://localhost:" + BackendServer.PORT + "/download/yss-1.1.0.apk", enqueued.getString(enqueued.getColumnIndex(DownloadManager.COLUMN_URI)));
    }

    /** A new login screen logs the phone in by SMS code; gives the pages it opened beside the main screen. */
    private List<String> smsLogin(String phone) {
        PhoneLoginActivity login = Robolectric.setupActivity(PhoneLoginActivity.class);
        sendCode(login, phone);
        type(login, R.id.edit_verify_code, BackendServer.smsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        return assertMainOpened(login);
    }

    private void sendCode(PhoneLoginActivity login, String phone) {
        type(login, R.id.edit_phone_num, phone);
        login.findViewById(R.id.tv_send_verify_code).performClick();
        // sent: the 60 s countdown runs
        await(() -> text(login, R.id.tv_send_verify_code).matches("\\(\\d+\\)重新获取"));
    }

    /** The login finishes on the main screen; gives the URLs of the pages it opened too (their answers given a second). */
    private List<String> assertMainOpened(Activity login) {
        await(login::isFinishing);
        // The deadline is one second of uptime after the finish, so pages started by late replies
        // are drained with the rest.
        long waited = SystemClock.uptimeMillis() + 1000;
        await(() -> SystemClock.uptimeMillis() > waited);
        List<String> pages = new ArrayList<>();
        boolean main = false;
        // Draining runs until no started intent is left, and main is OR-ed across all of them.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Intents with no component are never counted as MainActivity, but their url extras
            // are still collected.
            main |= next.getComponent() != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
            if (next.getStringExtra("url") != null) {
                pages.add(next.getStringExtra("url"));
            }
        }
        assertTrue(main);
        return pages;
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
