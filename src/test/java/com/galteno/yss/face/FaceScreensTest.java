package com.galteno.yss.face;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.galteno.yss.R;
import com.galteno.yss.launcher.activity.FaceActivity;
import com.galteno.yss.launcher.activity.ShowScanResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens that call the face and response-code endpoints with what the user types in. */
@RunWith(RobolectricTestRunner.class)
public class FaceScreensTest {

    @Before
    public void setUp() {
        FaceTestSupport.startSignedIn();
    }

    @Test
    public void showScanResultSendsTheIdAndShowsTheAnswerAndSendsNothingWhenEmpty() throws Exception {
        ShowScanResultActivity screen = Robolectric.buildActivity(ShowScanResultActivity.class).setup().get();
        screen.findViewById(R.id.btn).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        ((EditText) screen.findViewById(R.id.url)).setText(" 200 ");
        screen.findViewById(R.id.btn).performClick();
        FaceTestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("\"body\":200"));
    }

    /** Face: the typed person gets a certifyId (the verify service needs the Alipay app); check: the server passes it. */
    @Test
    public void faceActivityRequestsACertifyIdAndTheCheckPassesIt() {
        FaceActivity screen = Robolectric.buildActivity(FaceActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_certNo)).setText("46010019900101123X");
        screen.findViewById(R.id.btn_face).performClick();
        EditText certifyId = screen.findViewById(R.id.et_certifyId);
        FaceTestSupport.waitFor(() -> certifyId.length() > 0);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_certifyid).getVisibility());

        screen.findViewById(R.id.btn_check).performClick();
        FaceTestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(screen.getString(R.string.face_recognition_succeed), ShadowToast.getTextOfLatestToast());
    }
}
