package com.galteno.yss.launcher.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.galteno.baselib.utils.ContextHolder;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.yss.R;
import com.galteno.yss.launcher.activity.gestureLock.GestureContentView;
import com.galteno.yss.launcher.activity.gestureLock.GestureDrawline;
import com.galteno.yss.launcher.activity.gestureLock.GestureEditActivity;
import com.galteno.yss.launcher.activity.gestureLock.GesturePoint;
import com.galteno.yss.launcher.activity.gestureLock.GestureVerifyActivity;
import com.galteno.yss.launcher.activity.gestureLock.RestGesturePwdActivity;
import com.galteno.yss.launcher.util.ApSharePreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ContextHolder.init(app);
        ToastUtils.init();
    }

    /** Draws through the numbered points (1-9) of the screen's gesture pad, then lets the pad clear. */
    private static void draw(Activity screen, int... points) {
        FrameLayout frame = screen.findViewById(R.id.frame_container);
        GestureDrawline line = (GestureDrawline) frame.getChildAt(0);
        List<GesturePoint> pad = ((GestureContentView) frame.getChildAt(1)).list;
        int action = MotionEvent.ACTION_DOWN;
        for (int point : points) {
            GesturePoint at = pad.get(point - 1);
            line.onTouchEvent(MotionEvent.obtain(0, 0, action, at.getCenterX(), at.getCenterY(), 0));
            action = MotionEvent.ACTION_MOVE;
        }
        line.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String tips(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_tips)).getText().toString();
    }

    @Test
    public void gestureSetInUnlockSettingsIsVerifiedAndForgotLeadsToReset() {
        UnlockSettingActivity settings = Robolectric.buildActivity(UnlockSettingActivity.class).setup().get();
        ((Switch) settings.findViewById(R.id.switch_gesture_lock)).performClick();
        Intent edit = shadowOf(settings).getNextStartedActivity();
        assertEquals(GestureEditActivity.class.getName(), edit.getComponent().getClassName());
        GestureEditActivity editor = Robolectric.buildActivity(GestureEditActivity.class, edit).setup().get();
        draw(editor, 1, 2, 3, 6);
        draw(editor, 1, 2, 3, 6);
        assertTrue(editor.isFinishing());
        assertTrue(ApSharePreferenceManager.isSetGesture());

        GestureVerifyActivity verify = Robolectric.buildActivity(GestureVerifyActivity.class).setup().get();
        draw(verify, 1, 4, 7, 8);
        assertEquals("手势错误，还可以再试4次", tips(verify));
        assertFalse(verify.isFinishing());
        draw(verify, 1, 2, 3, 6);
        assertTrue(verify.isFinishing());

        GestureVerifyActivity forgot = Robolectric.buildActivity(GestureVerifyActivity.class).setup().get();
        forgot.findViewById(R.id.tv_forget_gesture).performClick();
        assertEquals(RestGesturePwdActivity.class.getName(), shadowOf(forgot).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void creatingTellsTooFewPointsAndMismatchesAndLocksFiveMinutesAfterFiveMisses() {
        GestureEditActivity editor = Robolectric.buildActivity(GestureEditActivity.class).setup().get();
        draw(editor, 1, 2, 3);
        assertEquals("至少连接4个点，请重新输入", tips(editor));
        draw(editor, 1, 2, 3, 6);
        assertEquals("请再次输入手势密码", tips(editor));
        for (int miss = 1; miss <= 4; miss++) {
            draw(editor, 1, 4, 7, 8);
        }
        assertEquals("手势错误，还可以再试1次", tips(editor));
        assertFalse(ApSharePreferenceManager.isGestureLock());
        draw(editor, 1, 4, 7, 8);
        assertTrue(ApSharePreferenceManager.isGestureLock());
        assertEquals("错误次数过多，请4分钟后再试", tips(editor));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertFalse(ApSharePreferenceManager.isGestureLock());
    }

    @Test
    public void unlockFrequencyIsKeptAndNoLockResetsItAndTellsSettings() {
        UnlockSettingActivity settings = Robolectric.buildActivity(UnlockSettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_unlock_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_thirty_minute).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(30, ApSharePreferenceManager.getUnlockFrequency());
        assertEquals("30分钟", ((TextView) settings.findViewById(R.id.tv_gesture_frequency)).getText().toString());
        settings.findViewById(R.id.rl_unlock_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_always).performClick();
        assertEquals(Integer.MAX_VALUE, ApSharePreferenceManager.getUnlockFrequency());

        ((Switch) settings.findViewById(R.id.switch_no_need_lock)).performClick();
        assertTrue(ApSharePreferenceManager.isDontUnlock());
        assertEquals(10, ApSharePreferenceManager.getUnlockFrequency());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent secure = sent.get(sent.size() - 1);
        assertEquals("secure", secure.getAction());
        assertFalse(secure.getBooleanExtra("status", true));
    }
}
