/*
 * Robolectric tests for base-library helpers. They cover event bus delivery to fragments hosted by
 * a delegate activity, the gesture cipher and Base64 codec, RSA with freshly generated keys, click
 * debouncing and GPS distance. The event test shares EventBusUtil's registrations, and the click
 * test relies on a real wall-clock sleep.
 */
package com.galteno.baselib;

import android.os.Bundle;

import com.galteno.baselib.base.BaseBizFragment;
import com.galteno.baselib.base.BaseSupportDelegateActivity;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.Base64;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.RsaUtils;
import com.galteno.yss.common.api.utils.Utils;
import com.galteno.yss.launcher.activity.gestureLock.DESCipher;
import com.galteno.yss.launcher.util.ClickUtil;
import com.galteno.yss.launcher.util.GPSUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A plain Application replaces the app's own, so the tests start without its startup code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseInfraTest {

    /**
     * A concrete subclass that Robolectric can build.
     */
    public static class Host extends BaseSupportDelegateActivity {
    }

    /**
     * Records every event it receives; isNeedEventBus returning true makes the base fragment
     * register it.
     */
    public static class PageA extends BaseBizFragment {
        final List<Event> events = new ArrayList<>();

        @Override
        protected int getContentLayout() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void init(Bundle savedInstanceState) {
        }

        @Override
        protected boolean isNeedEventBus() {
            return true;
        }

        @Override
        protected void handleEvent(Event event) {
            events.add(event);
        }
    }

    /**
     * A distinct class so findFragment by class tells the two pages apart.
     */
    public static class PageB extends PageA {
    }

    @Test
    public void eventsReachRegisteredFragmentOnceAndTabsSwitch() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PageA a = new PageA();
        PageB b = new PageB();
        // With start index 1, b is shown and a is added hidden, as the next assertion checks.
        host.loadMultipleRootFragment(android.R.id.content, 1, a, b);
        // Fragment commits are asynchronous; this runs them before visibility is asserted.
        host.getSupportFragmentManager().executePendingTransactions();
        assertTrue(a.isHidden() && !b.isHidden());
        assertSame(b, host.findFragment(PageB.class));

        // Shows a and hides each non-null entry of the array, here b.
        host.showHideFragment(a, new PageA[]{null, b});
        host.getSupportFragmentManager().executePendingTransactions();
        assertTrue(!a.isHidden() && b.isHidden());

        EventBusUtil.register(a); // already registered in onCreate: no second registration
        // Hidden b is still registered, so it receives this event too, as its count of 2 later
        // shows.
        EventBusUtil.post(Event.create(2457, 1));
        assertEquals(1, a.events.size());
        assertEquals(2457, a.events.get(0).getCode());
        assertEquals(1, a.events.get(0).getData());

        // Removing a must unregister it, so the next post leaves its count at 1 while b reaches 2:
        // events 2457 and 513.
        host.getSupportFragmentManager().beginTransaction().remove(a).commitNow();
        EventBusUtil.post(Event.create(513));
        assertEquals(1, a.events.size());
        assertEquals(2, b.events.size());
        // EventBusUtil is used through static calls, so b is unregistered to keep later posts from
        // reaching it.
        EventBusUtil.unregister(b);
    }

    @Test
    public void gestureChunkIsTwelveBase64CharsAndRoundTrips() throws Exception {
        String chunk = DESCipher.encrypt("3", Utils.getDeviceBrand());
        // Twelve Base64 characters with padding encode 7 to 9 bytes.
        assertEquals(12, chunk.length());
        assertEquals("3", DESCipher.decrypt(chunk, Utils.getDeviceBrand()));
        byte[] data = new byte[100];
        // 100 bytes encode to 136 characters, past any 76-column wrap. Each 0xfb triple gives
        // characters 62, 63, 47 and 59, so the '+' and '/' alphabet entries are exercised.
        Arrays.fill(data, (byte) 0xfb);
        assertFalse(Base64.encode(data).contains("\n"));
        assertArrayEquals(data, Base64.decodeToBytes(Base64.encode(data)));
    }

    @Test
    public void rsaRoundTripWithGeneratedKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        // Passing the key through a Base64 string also exercises the codec in both directions.
        String publicKey = Base64.encode(pair.getPublic().getEncoded());
        String secret = Base64.encode(RsaUtils.encryptByPublicKey("pwd123".getBytes("UTF-8"), Base64.decodeToBytes(publicKey)));
        byte[] plain = RsaUtils.decryptByPrivateKey(Base64.decodeToBytes(secret), pair.getPrivate().getEncoded());
        assertEquals("pwd123", new String(plain, "UTF-8"));
    }

    @Test
    public void clicksWithinIntervalAreDropped() throws Exception {
        final int[] clicks = {0};
        NoDoubleClickListener listener = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(android.view.View v) {
                clicks[0]++;
            }
        };
        listener.onClick(null);
        // This second click comes within MIN_CLICK_DELAY_TIME and is dropped, so the count stays
        // 1.
        listener.onClick(null);
        // ClickUtil keeps its own timing: its first call passes and an immediate second is
        // refused.
        assertTrue(ClickUtil.canClick());
        assertFalse(ClickUtil.canClick());
        assertEquals(1, clicks[0]);
        // Waits past the interval with a 50 ms margin so the next click counts.
        Thread.sleep(NoDoubleClickListener.MIN_CLICK_DELAY_TIME + 50);
        listener.onClick(null);
        assertTrue(ClickUtil.canClick());
        assertEquals(2, clicks[0]);
    }

    @Test
    public void gpsDistanceTakesLongitudeFirst() {
        // Arguments are longitude then latitude. One degree along a meridian is 6378137 m × π /
        // 180 ≈ 111319.5 m.
        assertEquals(111319.5, GPSUtil.getDistance(120, 20, 120, 21), 1);
        assertEquals(0, GPSUtil.getDistance(120, 20, 120, 20), 0);
        double alongParallel = GPSUtil.getDistance(10, 60, 11, 60);
        // At latitude 60 one degree of longitude is about 111319.5 × cos 60° ≈ 55660 m. The wider
        // tolerance allows for the great-circle path leaving the parallel.
        assertEquals(55660, alongParallel, 100);
        assertEquals(alongParallel, GPSUtil.getDistance(11, 60, 10, 60), 1e-6);
    }
}
