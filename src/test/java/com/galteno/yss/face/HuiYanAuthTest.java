/*
 * Drives the HuiYan liveness SDK screens under Robolectric, started through
 * BusinessModel.requestTencentFaceVerify, and checks what its callback receives on three failing
 * paths. The paths are the engine's own error after a camera frame, the time-out when no frame
 * arrives, and the user backing out. setUp grants the SDK's camera permissions and registers a
 * front camera so the preview can start. startAuthScreens makes the request, builds
 * MainAuthActivity from the intent given by started(), and ticks the agreement. Each test reads
 * the outcome from the answer array the callback fills.
 */
package com.galteno.yss.face;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.galteno.yss.AppTestSupport;
import com.galteno.yss.launcher.moudle.BusinessModel;
import com.tencent.could.huiyansdk.R;
import com.tencent.could.huiyansdk.activitys.MainAuthActivity;
import com.tencent.could.huiyansdk.fragments.AuthActionFragment;
import com.tencent.could.huiyansdk.fragments.AuthResultFragment;
import com.tencent.could.huiyansdk.fragments.AuthUiFragment;
import com.tencent.could.huiyansdk.manager.AuthFragmentManager;
import com.tencent.could.huiyansdk.utils.PermissionUtil;
import com.tencent.could.huiyansdk.view.CameraDateGatherView;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitFramework;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** openWeChatFace's work when the liveness check fails: BusinessModel runs the HuiYan screens and answers with the failure (a pass through the H5 page: H5PluginsTest). */
@RunWith(RobolectricTestRunner.class)
public class HuiYanAuthTest extends AppTestSupport {

    /**
     * Filled by the verify callback: slot 0 holds the pass flag and slot 1 the result JSON. Both
     * stay null until the callback runs.
     */
    private final Object[] answer = new Object[2];

    @Before
    public void setUp() {
        signIn();
        shadowOf(app).grantPermissions(PermissionUtil.cameraPermissions);
        // Camera index 0 is registered as front-facing in Robolectric's camera shadow, so a front
        // camera exists for the face screen to open.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
    }

    /** Agreement, camera preview and a frame: the liveness engine's own failure (no model) ends the check before the time-out. */
    @Test
    public void theEnginesFailureReachesTheCaller() {
        AuthUiFragment ui = startAuthScreens();
        CameraDateGatherView camera = ui.rootView.findViewById(R.id.txy_camera_view);
        camera.surfaceCreated(camera.getHolder());
        camera.startPreview(camera.getHolder());
        assertTrue(shadowOf(camera.getCurrentCamera()).isPreviewing());
        // One blank YUV 4:2:0 preview frame: 640 × 480 pixels at 1.5 bytes each is 460,800 bytes.
        shadowOf(camera.getCurrentCamera()).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);

        Activity auth = ui.requireActivity();
        // The SDK changes fragments asynchronously, so the test polls until the result fragment is
        // current before pressing its button.
        await(() -> AuthFragmentManager.Holder.INSTANCE.getCurrentFragment() instanceof AuthResultFragment);
        auth.findViewById(R.id.txy_result_btn).performClick();
        // The flag and status are checked only after the result screen's button has been pressed.
        assertEquals(false, answer[0]);
        assertEquals(YtSDKKitFramework.ERROR_NO_MODEL, ((JSONObject) answer[1]).get(BusinessModel.RESULT_STATUS));
        assertTrue(auth.isFinishing());
    }

    /** No frame comes: the time-out fails the check. */
    @Test
    public void noLivenessResultTimesOut() {
        Activity auth = startAuthScreens().requireActivity();
        // Advances the main looper's clock by 30 seconds, so the SDK's pending time-out runs
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30_000));
        auth.findViewById(R.id.txy_result_btn).performClick();
        assertEquals(AuthUiFragment.AUTH_TIME_OUT, ((JSONObject) answer[1]).get(BusinessModel.RESULT_STATUS));
    }

    /** Backing out of the face screen answers the caller with a failure. */
    @Test
    public void backingOutAnswersTheCaller() {
        Activity auth = startAuthScreens().requireActivity();
        // Backing out answers the caller straight away: no result-screen button is pressed on this
        // path.
        auth.onBackPressed();
        assertEquals(false, answer[0]);
        assertEquals(AuthActionFragment.AUTH_USER_CANCEL, ((JSONObject) answer[1]).get(BusinessModel.RESULT_STATUS));
        assertTrue(auth.isFinishing());
    }

    /** Start, then the agreement: start does nothing until it is ticked. */
    private AuthUiFragment startAuthScreens() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback only records the two values; the empty first argument is passed as it
        // stands.
        new BusinessModel(page).requestTencentFaceVerify("", (ok, result) -> {
            answer[0] = ok;
            answer[1] = result;
        });
        MainAuthActivity auth = Robolectric.buildActivity(MainAuthActivity.class, started(MainAuthActivity.class)).setup().get();
        // Each idle runs the posted fragment transactions before the current fragment is read or a
        // button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        auth.findViewById(R.id.txy_start_auth_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the agreement unticked, the start click must leave the flow off the camera
        // fragment.
        assertFalse(AuthFragmentManager.Holder.INSTANCE.getCurrentFragment() instanceof AuthUiFragment);
        ((CheckBox) auth.findViewById(R.id.txy_protocol_select_checkbox)).setChecked(true);
        auth.findViewById(R.id.txy_start_auth_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast holds only because the agreement was ticked and the looper idled after the
        // second click.
        return (AuthUiFragment) AuthFragmentManager.Holder.INSTANCE.getCurrentFragment();
    }
}
