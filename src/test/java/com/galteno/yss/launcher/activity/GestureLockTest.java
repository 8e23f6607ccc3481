/*
 * Drives the gesture lock screens under Robolectric by feeding made-up touch events into each
 * screen's gesture pad, and checks the results through tips text, finishing state, started intents
 * and ApSharePreferenceManager. The draw helper turns pad point numbers into one down, a run of
 * moves and an up on the drawing view, then idles the main looper a second so whatever the up
 * scheduled runs before the next stroke. The screens share state only through stored preferences:
 * a gesture saved by GestureEditActivity is what later GestureVerifyActivity screens check, and a
 * lock set after five misses is read by screens built afterwards and timed on the looper's clock.
 * The per-user test chains an Alipay login, the mine tab and a Settings logout, so the order of
 * those calls decides which gesture screen the tab starts.
 */
package com.galteno.yss.launcher.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.ContextHolder;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.yss.AppTestSupport;
import com.galteno.yss.R;
import com.galteno.yss.common.api.AppAgent;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.launcher.MainActivity;
import com.galteno.yss.launcher.activity.gestureLock.GestureContentView;
import com.galteno.yss.launcher.activity.gestureLock.GestureDrawline;
import com.galteno.yss.launcher.activity.gestureLock.GestureEditActivity;
import com.galteno.yss.launcher.activity.gestureLock.GesturePoint;
import com.galteno.yss.launcher.activity.gestureLock.GestureVerifyActivity;
import com.galteno.yss.launcher.activity.gestureLock.RestGesturePwdActivity;
import com.galteno.yss.launcher.bean.request.AliPayLoginReq;
import com.galteno.yss.launcher.util.ApSharePreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GestureLockTest extends AppTestSupport {

    @Before
    public void setUp() {
        // Before each test, and before any screen is built, the static helpers are given this
        // test's application; ToastUtils.init follows ContextHolder.init.
        ContextHolder.init(app);
        ToastUtils.init();
    }

    /** Draws through the numbered points (1-9) of the screen's gesture pad, then lets the pad clear. */
    private static void draw(Activity screen, int... points) {
        // The pad is found by position: child 0 of frame_container must be the GestureDrawline
        // that takes touches, and child 1 the GestureContentView whose list holds the nine points
        // in order, so point n is list index n - 1.
        FrameLayout frame = screen.findViewById(R.id.frame_container);
        GestureDrawline line = (GestureDrawline) frame.getChildAt(0);
        List<GesturePoint> pad = ((GestureContentView) frame.getChildAt(1)).list;
        // Only the first point is sent as ACTION_DOWN and each later one as ACTION_MOVE, so
        // draw(screen, 1, 2, 3, 6) gives a down at point 1, then moves through points 2, 3 and 6.
        int action = MotionEvent.ACTION_DOWN;
        for (int point : points) {
            GesturePoint at = pad.get(point - 1);
            // Each touch lands on the point's centre, with event times and meta state left at
            // zero.
            line.onTouchEvent(MotionEvent.obtain(0, 0, action, at.getCenterX(), at.getCenterY(), 0));
            action = MotionEvent.ACTION_MOVE;
        }
        // The up ends the stroke, and its position at (0, 0) is not used to pick a point.
        line.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // One second of virtual time on the main looper lets the pad's delayed work run, so the
        // next draw starts on a cleared pad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String tips(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_tips)).getText().toString();
    }

    @Test
    public void gestureSetInUnlockSettingsIsVerifiedAndForgotLeadsToReset() {
        // Turning the gesture switch on is expected to start GestureEditActivity, and the editor
        // is built from that very intent so its extras come along.
        UnlockSettingActivity settings = Robolectric.buildActivity(UnlockSettingActivity.class).setup().get();
        ((Switch) settings.findViewById(R.id.switch_gesture_lock)).performClick();
        Intent edit = shadowOf(settings).getNextStartedActivity();
        assertEquals(GestureEditActivity.class.getName(), edit.getComponent().getClassName());
        GestureEditActivity editor = Robolectric.buildActivity(GestureEditActivity.class, edit).setup().get();
        // The same four-point path is drawn twice, once as the entry and once as the confirmation;
        // after that the editor finishes and the gesture flag is stored.
        draw(editor, 1, 2, 3, 6);
        draw(editor, 1, 2, 3, 6);
        assertTrue(editor.isFinishing());
        assertTrue(ApSharePreferenceManager.isSetGesture());

        GestureVerifyActivity verify = Robolectric.buildActivity(GestureVerifyActivity.class).setup().get();
        // A wrong path leaves "4 more tries" in the tips, so a verify screen allows five misses in
        // all, the count at which the lock below sets in.
        draw(verify, 1, 4, 7, 8);
        assertEquals("手势错误，还可以再试4次", tips(verify));
        assertFalse(verify.isFinishing());
        draw(verify, 1, 2, 3, 6);
        assertTrue(verify.isFinishing());

        // five misses lock the screen: even the right gesture waits out the five minutes
        GestureVerifyActivity locked = Robolectric.buildActivity(GestureVerifyActivity.class).setup().get();
        // Five wrong paths on a fresh screen set the lock, and the correct path drawn right after
        // still leaves the screen open.
        for (int miss = 1; miss <= 5; miss++) {
            draw(locked, 1, 4, 7, 8);
        }
        draw(locked, 1, 2, 3, 6);
        assertFalse(locked.isFinishing());
        // a screen opened a minute later meets the lock it did not start and runs five minutes of its own
        GestureVerifyActivity reopened = Robolectric.buildActivity(GestureVerifyActivity.class).setup().get();
        // The clock runs a minute before the reopened screen's first try, so that screen meets the
        // lock about a minute in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        draw(reopened, 1, 2, 3, 6);
        // Four more minutes bring the clock to about 5 minutes: locked's five minutes, counted
        // from 0, are over, while reopened's, counted from about 1 minute, last until about 6.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        draw(locked, 1, 2, 3, 6);
        assertTrue(locked.isFinishing());
        draw(reopened, 1, 2, 3, 6);
        assertFalse(reopened.isFinishing());
        // One more minute passes the end of reopened's own five minutes, so the same path now
        // finishes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        draw(reopened, 1, 2, 3, 6);
        assertTrue(reopened.isFinishing());

        GestureVerifyActivity forgot = Robolectric.buildActivity(GestureVerifyActivity.class).setup().get();
        // Tapping the forgot-gesture link is expected to start RestGesturePwdActivity as the next
        // activity.
        forgot.findViewById(R.id.tv_forget_gesture).performClick();
        assertEquals(RestGesturePwdActivity.class.getName(), shadowOf(forgot).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void creatingTellsTooFewPointsAndMismatchesAndLocksFiveMinutesAfterFiveMisses() {
        GestureEditActivity editor = Robolectric.buildActivity(GestureEditActivity.class).setup().get();
        // Three points are too few, because a gesture needs at least four.
        draw(editor, 1, 2, 3);
        assertEquals("至少连接4个点，请重新输入", tips(editor));
        // A valid first entry switches the tips to asking for the gesture again, and every
        // mismatch after that counts toward the five.
        draw(editor, 1, 2, 3, 6);
        assertEquals("请再次输入手势密码", tips(editor));
        for (int miss = 1; miss <= 4; miss++) {
            draw(editor, 1, 4, 7, 8);
        }
        assertEquals("手势错误，还可以再试1次", tips(editor));
        assertFalse(ApSharePreferenceManager.isGestureLock());
        // The fifth mismatch sets the lock flag. The tips are read after draw's one second of
        // idling and show 4 minutes.
        draw(editor, 1, 4, 7, 8);
        assertTrue(ApSharePreferenceManager.isGestureLock());
        assertEquals("错误次数过多，请4分钟后再试", tips(editor));
        // After five minutes of looper time the lock flag has cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertFalse(ApSharePreferenceManager.isGestureLock());
    }

    @Test
    public void unlockFrequencyIsKeptAndNoLockResetsItAndTellsSettings() {
        UnlockSettingActivity settings = Robolectric.buildActivity(UnlockSettingActivity.class).setup().get();
        // Each tap on the unlock-time row opens a choice dialog, and getLatestDialog returns the
        // newest one.
        settings.findViewById(R.id.rl_unlock_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing 30 minutes closes the dialog, stores 30 and shows the matching label on the
        // settings screen.
        dialog.findViewById(R.id.btn_thirty_minute).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(30, ApSharePreferenceManager.getUnlockFrequency());
        assertEquals("30分钟", ((TextView) settings.findViewById(R.id.tv_gesture_frequency)).getText().toString());
        settings.findViewById(R.id.rl_unlock_time).performClick();
        // "Always" is stored as Integer.MAX_VALUE, and a newly built settings screen turns that
        // value back into the dialog's label.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_always).performClick();
        assertEquals(Integer.MAX_VALUE, ApSharePreferenceManager.getUnlockFrequency());
        // shown in the dialog's words when the screen opens again
        assertEquals("永久有效", ((TextView) Robolectric.setupActivity(UnlockSettingActivity.class).findViewById(R.id.tv_gesture_frequency)).getText().toString());

        ((Switch) settings.findViewById(R.id.switch_no_need_lock)).performClick();
        // Switching to no lock sets the flag and puts the unlock frequency back to 10 minutes.
        assertTrue(ApSharePreferenceManager.isDontUnlock());
        assertEquals(10, ApSharePreferenceManager.getUnlockFrequency());
        // Only the last broadcast is checked, so broadcasts sent earlier in the test do not
        // matter.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent secure = sent.get(sent.size() - 1);
        // The secure broadcast carries status false; the default of true means a missing extra
        // would fail the check.
        assertEquals("secure", secure.getAction());
        assertFalse(secure.getBooleanExtra("status", true));
    }

    @Test
    public void eachUserIsAskedForTheirOwnGestureAfterALogout() throws InterruptedException {
        // A sets a gesture, asked for every time, and logs out
        GestureEditActivity editor = Robolectric.buildActivity(GestureEditActivity.class, mineTabAfterLogin("account-A", GestureEditActivity.class)).setup().get();
        // Two matching strokes save account A's gesture, and the every-time option makes the mine
        // tab ask on each login.
        draw(editor, 1, 2, 3, 6);
        draw(editor, 1, 2, 3, 6);
        Robolectric.setupActivity(UnlockSettingActivity.class).findViewById(R.id.rl_unlock_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_every_time).performClick();
        logout();
        // B is asked to make a gesture of B's own, not for A's
        mineTabAfterLogin("account-B", GestureEditActivity.class);
        logout();
        // A is asked for A's gesture again
        GestureVerifyActivity verify = Robolectric.buildActivity(GestureVerifyActivity.class, mineTabAfterLogin("account-A", GestureVerifyActivity.class)).setup().get();
        // A's original path finishes the verify screen, so A's gesture survived B's login and both
        // logouts.
        draw(verify, 1, 2, 3, 6);
        assertTrue(verify.isFinishing());
    }

    /** The Alipay account's user logs in; once the main screen has the user's info, the mine tab asks: that screen's intent. */
    private Intent mineTabAfterLogin(String alipayAccount, Class<? extends Activity> asks) {
        AliPayLoginReq login = new AliPayLoginReq();
        login.code = alipayAccount;
        // The login request's code field carries the account, and the server's JSON answer is kept
        // before MainActivity is built.
        JSONObject answer = post(ConstantApi.alipayLogin, login);
        keepLogin(answer);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String id = answer.getJSONObject("body").getString("id");
        // The mine tab's choice depends on the current user info, so the test waits until that
        // info holds the id from this login's answer.
        await(() -> AppAgent.getInstance(app).getCurUserInfo() != null && id.equals(AppAgent.getInstance(app).getCurUserInfo().body.id));
        // Every activity the main screen has started so far is drained, so started(asks) then sees
        // only what the tab opens.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // passes over what the main screen started (the permission request)
        }
        ((RadioGroup) main.findViewById(R.id.activity_main_bottom_grop)).getChildAt(3).performClick();
        // The intent that started(asks) gives back is returned, so the caller can build the asking
        // screen from it.
        return started(asks);
    }

    private void logout() throws InterruptedException {
        // Settings takes a tap 0.8 s (wall time) after the last one it took
        Thread.sleep(800);
        // A fresh SettingActivity handles the exit tap, and logout counts as done once that screen
        // is finishing.
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.rl_exit_login).performClick();
        await(settings::isFinishing);
    }
}
