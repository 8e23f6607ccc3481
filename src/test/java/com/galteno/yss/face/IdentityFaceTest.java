/*
 * Runs IdentityFaceActivity under Robolectric against the local server on port 8089 for each scene
 * chosen by its FaceParam or KEY_CODE extra, and checks where each result goes. The targets are a
 * floor link reopened with the certifyId saved under faceInfo, an H5 caller registered with
 * H5ActivityResultManager, an EventBus event with code 52, a certificate detail page, and the
 * security centre's real-name label. Every test signs in first. The H5 test later empties the
 * saved token to force a failing check. Callers put on the shared result manager are removed again
 * so that later checks do not reach them.
 */
package com.galteno.yss.face;

import android.content.Intent;
import android.view.View;

import com.alipay.mobile.nebula.activity.H5ActivityResultManager;
import com.alipay.mobile.nebula.activity.OnH5ActivityResult;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.waterbearlib.floor.customize.common.LinkConfig;
import com.galteno.yss.AppTestSupport;
import com.galteno.yss.R;
import com.galteno.yss.floor.constant.FloorConfig;
import com.galteno.yss.floor.utils.FloorClickUtil;
import com.galteno.yss.launcher.activity.IdentityFaceActivity;
import com.galteno.yss.launcher.activity.SecureCenterActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The identity check (IdentityFaceActivity): faceRequest, the verify service (no Alipay app here), faceQuery, then by scene. */
@RunWith(RobolectricTestRunner.class)
public class IdentityFaceTest extends AppTestSupport {

    @Before
    public void setUp() {
        signIn();
    }

    /** A floor link that needs a face check opens, after the check, with the certifyId the server passed. */
    @Test
    public void floorLinkOpensWithTheCertifyId() {
        LinkConfig link = new LinkConfig();
        link.disable = 0;
        link.requireFace = true;
        link.urlType = "online";
        link.url = "http://localhost:8089/h5/appUserCertinfo?from=floor";
        // A face-gated link does not open the page from here: the click sends a broadcast, and the
        // last broadcast recorded is the one this click produced.
        FloorClickUtil.Click(app, link);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent broadcast = sent.get(sent.size() - 1);
        assertEquals("supperApptoFaceIdentification", broadcast.getAction());

        // what MainActivity's FaceReceiver hands on for a link
        IdentityFaceActivity.FaceParam param = new IdentityFaceActivity.FaceParam();
        param.channel = "yss";
        param.bizCode = "FACE_SDK";
        param.scene = IdentityFaceActivity.WATERBEARPAGE;
        param.faceScene = IdentityFaceActivity.FaceScene.FLOOR;
        // The LinkConfig is copied from the broadcast, so the check reopens exactly the link the
        // floor sent.
        Intent intent = new Intent(app, IdentityFaceActivity.class).putExtra("FaceParam", param)
                .putExtra("LinkConfig", broadcast.getSerializableExtra("LinkConfig"));
        IdentityFaceActivity check = Robolectric.buildActivity(IdentityFaceActivity.class, intent).setup().get();

        // The URL's certifyId is compared with the one stored in faceInfo. The trailing & requires
        // more parameters after it.
        String url = openedPage().getStringExtra("url");
        String certifyId = prefs("faceInfo").getString("certifyId", "");
        assertTrue(url, url.startsWith("http://localhost:8089/h5/appUserCertinfo?from=floor&certifyId=" + certifyId + "&"));
        // The check screen finishes itself once it has opened the target page.
        assertTrue(check.isFinishing());
    }

    /** An H5 caller hears passed, then failed (no session); a passed user's balances (Event 52) and certificate show at once. */
    @Test
    public void h5CallerGetsTheResultAndAPassedUserSeesBalancesAndCertificate() {
        Intent[] result = new Intent[1];
        // Only the data intent is kept; the request and result codes are ignored.
        OnH5ActivityResult caller = (requestCode, resultCode, data) -> result[0] = data;
        H5ActivityResultManager.getInstance().put(caller);
        IdentityFaceActivity.FaceParam param = new IdentityFaceActivity.FaceParam();
        param.faceScene = IdentityFaceActivity.FaceScene.H5;
        Intent intent = new Intent(app, IdentityFaceActivity.class).putExtra("FaceParam", param);
        Robolectric.buildActivity(IdentityFaceActivity.class, intent).setup();
        // The check talks to the server asynchronously, so the test polls until the caller has
        // been answered.
        await(() -> result[0] != null);
        assertTrue(result[0].getBooleanExtra("passed", false));

        Balances balances = new Balances();
        EventBusUtil.register(balances);
        // Given KEY_CODE set to SHEBAO and no FaceParam, a passed check must post event 52 and
        // turn on FloorConfig.isShowDetaile.
        Robolectric.buildActivity(IdentityFaceActivity.class, new Intent(app, IdentityFaceActivity.class)
                .putExtra(IdentityFaceActivity.KEY_CODE, IdentityFaceActivity.SHEBAO)).setup();
        await(() -> balances.shown);
        assertTrue(FloorConfig.isShowDetaile);
        // Unregistered so that this subscriber does not keep collecting events in later tests.
        EventBusUtil.unregister(balances);

        // a certificate (FaceReceiver without a link): its detail page opens with the certifyId
        prefs("certsInfo").edit().putString("detailPageUrl", "http://localhost:8089/h5/appUserCertinfo?certType=idcard").apply();
        IdentityFaceActivity.FaceParam cert = new IdentityFaceActivity.FaceParam();
        cert.faceScene = IdentityFaceActivity.FaceScene.Cert;
        Robolectric.buildActivity(IdentityFaceActivity.class, new Intent(app, IdentityFaceActivity.class).putExtra("FaceParam", cert)).setup();
        String url = openedPage().getStringExtra("url");
        assertTrue(url, url.startsWith("http://localhost:8089/h5/appUserCertinfo?certType=idcard&certifyId="));

        // An empty token leaves no session, so the same H5 request that passed above must now fail
        // and show a toast.
        prefs("tokenSave").edit().putString("token", "").apply();
        // Cleared so that the wait below sees only this run's answer and not the earlier pass.
        result[0] = null;
        Robolectric.buildActivity(IdentityFaceActivity.class, intent).setup();
        await(() -> result[0] != null);
        // Removed before the asserts, so a failing assertion cannot leave this caller registered.
        H5ActivityResultManager.getInstance().remove(caller);
        assertFalse(result[0].getBooleanExtra("passed", true));
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
    }

    /** The security centre asks the server: a face check passed in this session shows 已实名 at once. */
    @Test
    public void securityCentreShowsTheRealNameAFaceCheckGives() {
        SecureCenterActivity centre = Robolectric.setupActivity(SecureCenterActivity.class);
        // Before any check, the centre shows the unverified label.
        assertEquals(View.VISIBLE, centre.findViewById(R.id.tv_unidentify).getVisibility());
        Intent[] result = new Intent[1];
        OnH5ActivityResult caller = (requestCode, resultCode, data) -> result[0] = data;
        H5ActivityResultManager.getInstance().put(caller);
        IdentityFaceActivity.FaceParam param = new IdentityFaceActivity.FaceParam();
        param.faceScene = IdentityFaceActivity.FaceScene.H5;
        Robolectric.buildActivity(IdentityFaceActivity.class, new Intent(app, IdentityFaceActivity.class).putExtra("FaceParam", param)).setup();
        await(() -> result[0] != null);
        H5ActivityResultManager.getInstance().remove(caller);

        // A new centre is built so that it asks the server again, now that the check has passed.
        SecureCenterActivity again = Robolectric.setupActivity(SecureCenterActivity.class);
        await(() -> again.findViewById(R.id.tv_identify).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.tv_unidentify).getVisibility());
    }

    /**
     * EventBus subscriber that records whether an event with code 52 has been posted.
     */
    public static class Balances {
        boolean shown;

        @Subscribe
        public void onEvent(Event event) {
            // The |= keeps shown true once set, even when other events arrive after event 52.
            shown |= event.getCode() == 52;
        }
    }
}
