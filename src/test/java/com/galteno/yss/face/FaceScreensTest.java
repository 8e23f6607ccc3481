package com.galteno.yss.face;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.android.phone.scancode.export.ScanCallback;
import com.alipay.android.phone.scancode.export.ScanRequest;
import com.alipay.android.phone.scancode.export.ScanService;
import com.galteno.yss.AppTestSupport;
import com.galteno.yss.R;
import com.galteno.yss.launcher.MainActivity;
import com.galteno.yss.launcher.activity.FaceActivity;
import com.galteno.yss.launcher.activity.ShowScanResultActivity;
import com.galteno.yss.launcher.alipay.IndentityVerifyActivity;
import com.mpaas.framework.adapter.api.MPFramework;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanning, and the screens that call the face and response-code endpoints with what the user types in. */
@RunWith(RobolectricTestRunner.class)
public class FaceScreensTest extends AppTestSupport {

    @Before
    public void setUp() {
        signIn();
    }

    @Test
    public void showScanResultSendsTheIdAndShowsTheAnswerAndSendsNothingWhenEmpty() throws Exception {
        ShowScanResultActivity screen = Robolectric.buildActivity(ShowScanResultActivity.class).setup().get();
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.btn).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());

        ((EditText) screen.findViewById(R.id.url)).setText(" 200 ");
        screen.findViewById(R.id.btn).performClick();
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("\"body\":200"));
    }

    /** A scan asked for by a floor or the home bar: a URL opens in the H5 container, other text through qrcodeHandler. */
    @Test
    public void scanResultOpensItsPage() {
        ScanCallback[] scan = new ScanCallback[1];
        Map<String, Object> services = ReflectionHelpers.getField(MPFramework.getMicroApplicationContext(), "services");
        // a scanner that hands its callback over, so that the test can be the camera (the stand-in's back at the end)
        Object standIn = services.put(ScanService.class.getName(), new ScanService() {
            @Override
            public void scan(Activity activity, ScanRequest request, ScanCallback callback) {
                scan[0] = callback;
            }
        });
        Robolectric.buildActivity(MainActivity.class).setup();
        app.sendBroadcast(new Intent("supperApptoScan"));
        shadowOf(Looper.getMainLooper()).idle();
        scan[0].onScanResult(true, new Intent().setData(Uri.parse("http://localhost:8089/h5/newsCenter")));
        assertTrue(openedPage().getStringExtra("url").startsWith("http://localhost:8089/h5/newsCenter?source=yss&authCode="));
        scan[0].onScanResult(true, new Intent().setData(Uri.parse("ticket:42")));
        String qr = openedPage().getStringExtra("url");
        assertTrue(qr, qr.contains("/h5/qrcodeHandler?qrcode=ticket%3A42&"));
        services.put(ScanService.class.getName(), standIn);
    }

    /** Face: the typed person gets a certifyId (the verify service needs the Alipay app); check: the server passes it. */
    @Test
    public void faceActivityRequestsACertifyIdAndTheCheckPassesIt() {
        FaceActivity screen = Robolectric.buildActivity(FaceActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_certNo)).setText("46010019900101123X");
        screen.findViewById(R.id.btn_face).performClick();
        EditText certifyId = screen.findViewById(R.id.et_certifyId);
        await(() -> certifyId.length() > 0);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_certifyid).getVisibility());

        screen.findViewById(R.id.btn_check).performClick();
        await(() -> ShadowToast.showedToast(screen.getString(R.string.face_recognition_succeed)));
    }

    /** Identity verify: the get button fetches a certify id and its url and shows them. */
    @Test
    public void identityVerifyFetchesACertifyIdAndUrl() {
        IndentityVerifyActivity screen = Robolectric.buildActivity(IndentityVerifyActivity.class).setup().get();
        screen.findViewById(R.id.btn_get_id_and_url).performClick();
        TextView certifyId = screen.findViewById(R.id.tv_certifyid);
        await(() -> certifyId.length() > 0);
        assertEquals("http://localhost:8089/h5/faceCertify?certifyId=" + certifyId.getText(),
                ((TextView) screen.findViewById(R.id.tv_url)).getText().toString());
    }
}
