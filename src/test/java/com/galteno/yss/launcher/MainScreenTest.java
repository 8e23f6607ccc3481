/*
 * Runs the launcher flow in Robolectric: the splash, MainActivity's bottom tabs and fragments, the
 * broadcasts MainActivity reacts to, and what happens with no network or an expired token. Each
 * test builds its activities, advances the main looper or awaits async results, then reads the
 * started activities through startedActivities. That helper drains Robolectric's started-activity
 * queue, so a call made only to empty the queue must come before the actions whose starts are
 * checked.
 */
package com.galteno.yss.launcher;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galteno.common.provider.UMProviderRepository;
import com.galteno.yss.AppTestSupport;
import com.galteno.yss.R;
import com.galteno.yss.launcher.activity.IdentityFaceActivity;
import com.galteno.yss.launcher.activity.SettingActivity;
import com.galteno.yss.launcher.activity.gestureLock.GestureVerifyActivity;
import com.galteno.yss.launcher.activity.login.PhoneLoginActivity;
import com.galteno.yss.launcher.dialog.UpdateDialog;
import com.galteno.yss.launcher.fragment.IndexHomeFragment;
import com.galteno.yss.launcher.fragment.IndexShopFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: splash, the main screen and its tabs, the forced re-login, the mine tab's unlock gate. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestSupport {

    @Test
    public void launcherLeadsToMainScreenWithHomeTab() {
        // A UM provider must already be registered before the splash runs.
        assertNotNull(UMProviderRepository.getInstance().getUmProvider());
        // Started with the package's launch intent, as the system would start the app.
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // Two seconds of looper time let the splash's delayed work run and start MainActivity,
        // whose intent started() then returns.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
        RadioGroup tabs = main.findViewById(R.id.activity_main_bottom_grop);
        // Four tabs; the tests use child 1 (business), 2 (shop) and 3 (mine), with home shown
        // first.
        assertEquals(4, tabs.getChildCount());
        assertTrue(main.findFragment(IndexHomeFragment.class).isVisible());
        assertTrue(main.findFragment(IndexShopFragment.class).isHidden());
        // the home page's floors, from the server
        RecyclerView floors = main.findFragment(IndexHomeFragment.class).getView().findViewById(R.id.rv_content);
        await(() -> floors.getAdapter() != null && floors.getAdapter().getItemCount() > 0);
        // the server offers a newer version than the manifest's
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpdateDialog));

        tabs.getChildAt(2).performClick();
        // Idling lets the fragment switch finish before visibility is checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(main.findFragment(IndexShopFragment.class).isVisible());
        assertTrue(main.findFragment(IndexHomeFragment.class).isHidden());
        // logged out: the business tab asks for login
        tabs.getChildAt(1).performClick();
        assertTrue(startedActivities().contains(PhoneLoginActivity.class.getName()));
        // Opening login also finishes the main screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void broadcastsSwitchTabsOpenScreensAndFinish() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the starts from setup, so the set checked below holds only what the broadcasts
        // start.
        startedActivities();
        // index is a String extra; "2" selects the shop tab, as checked below.
        app.sendBroadcast(new Intent("BackToHome").putExtra("index", "2"));
        app.sendBroadcast(new Intent("supperApptoSetting"));
        app.sendBroadcast(new Intent("supperApptoFaceIdentification"));
        // One idle delivers all three broadcasts.
        shadowOf(getMainLooper()).idle();
        assertTrue(main.findFragment(IndexShopFragment.class).isVisible());
        // Compared as a set, so the order of the two starts is not checked.
        assertEquals(new HashSet<>(Arrays.asList(SettingActivity.class.getName(), IdentityFaceActivity.class.getName())), startedActivities());
        app.sendBroadcast(new Intent("mainActivityFinish"));
        shadowOf(getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void splashWithoutNetworkOpensLogin() {
        // With no active network info the device counts as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash must start login directly, without reaching the main screen.
        started(PhoneLoginActivity.class);
    }

    @Test
    public void expiredSessionLeadsToLoginAndMineTabAsksForTheGesture() {
        // Marked logged in, with a token the server rejects.
        prefs("loginStatus").edit().putBoolean("isLogin", true).commit();
        prefs("tokenSave").edit().putString("token", "expired").commit();
        // a gesture is set, last unlocked 30 days ago: more milliseconds than an int holds
        prefs("unlockSetting").edit().putBoolean("hasSetGesture", true)
                .putString("UnlockTime", String.valueOf(System.currentTimeMillis() - Duration.ofDays(30).toMillis())).commit();
        // Built after the prefs are written so the activity reads them at start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.activity_main_bottom_grop)).getChildAt(3).performClick();
        // the server answers 401 to the expired token: the session ends and login opens
        await(() -> !prefs("loginStatus").getBoolean("isLogin", true));
        // The token is replaced by an empty string, not removed: a removed key would return the
        // null default.
        assertEquals("", prefs("tokenSave").getString("token", null));
        // Both start: the gesture check from the mine tab and login after the 401.
        assertEquals(new HashSet<>(Arrays.asList(GestureVerifyActivity.class.getName(), PhoneLoginActivity.class.getName())), startedActivities());
    }

    /** The app's activities started so far (not the permission request). */
    private Set<String> startedActivities() {
        Set<String> started = new HashSet<>();
        // Pops started intents until the queue is empty; an intent with no explicit component is
        // skipped.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) {
                started.add(intent.getComponent().getClassName());
            }
        }
        return started;
    }
}
