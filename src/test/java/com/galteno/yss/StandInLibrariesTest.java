/*
 * Exercises three UI libraries and RxPermissions inside a set-up plain Activity. The indicator
 * test binds a CommonNavigator of three ScaleTransitionPagerTitleViews to a three-page ViewPager,
 * then checks colors and scales after a page switch. The refresh test drives SmartRefreshLayout
 * through synthetic touch sequences from pull() and records header offsets. The permission test
 * checks two requests: one answered at once for a granted permission, and one held until Android's
 * permission result is delivered.
 */
package com.galteno.yss;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.galteno.baselib.adapter.BaseViewAdapter;
import com.galteno.yss.common.api.magicindicator.ext.titles.ScaleTransitionPagerTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stand-ins of the open UI libraries and RxPermissions doing their work. */
@RunWith(RobolectricTestRunner.class)
public class StandInLibrariesTest {

    /**
     * A fresh activity for each test, since JUnit makes a new instance per test method. setup()
     * takes it through create, start and resume.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void indicatorTitlesFollowThePager() {
        ViewPager pager = new ViewPager(activity);
        // Three plain views give the pager three pages, matching getCount below.
        pager.setAdapter(new BaseViewAdapter(Arrays.asList(new View(activity), new View(activity), new View(activity)), activity));
        List<ScaleTransitionPagerTitleView> titles = new ArrayList<>();
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public IPagerTitleView getTitleView(android.content.Context context, int index) {
                ScaleTransitionPagerTitleView title = new ScaleTransitionPagerTitleView(context);
                titles.add(title);
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(android.content.Context context) {
                // No indicator is drawn, and only the titles are checked.
                return null;
            }

            @Override
            public float getTitleWeight(android.content.Context context, int index) {
                return 1;
            }
        });
        MagicIndicator indicator = new MagicIndicator(activity, null);
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, pager);
        // Before any page change the first title, which is selected, is at full scale.
        assertEquals(1f, titles.get(0).getScaleX(), 0.001f);

        // Selecting page 1 moves the selection. The new title becomes black at scale 1, and the
        // old one gray, shrunk to 0.75.
        pager.setCurrentItem(1);

        assertEquals(Color.BLACK, titles.get(1).getCurrentTextColor());
        assertEquals(1f, titles.get(1).getScaleX(), 0.001f);
        assertEquals(Color.GRAY, titles.get(0).getCurrentTextColor());
        assertEquals(0.75f, titles.get(0).getScaleX(), 0.001f);
    }

    @Test
    public void pullPastTheHeaderRefreshesUntilFinished() {
        SmartRefreshLayout layout = new SmartRefreshLayout(activity, null);
        View content = new View(activity);
        layout.addView(content);
        activity.setContentView(layout);
        // Array holder so the listener lambda can count refresh calls.
        int[] refreshes = {0};
        // Every header offset reported, so the last entry is the current position.
        List<Integer> offsets = new ArrayList<>();
        layout.setOnRefreshListener(refreshLayout -> refreshes[0]++);
        layout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset,
                                       int headerHeight, int maxDragHeight) {
                offsets.add(offset);
            }
        });

        pull(layout, 20);   // 10 px, short of the header
        assertEquals(0, refreshes[0]);
        // A short pull starts no refresh, and after pull's idle the header is back at offset 0.
        assertEquals(0, (int) offsets.get(offsets.size() - 1));

        // A 400 px drag goes past the header. Releasing it starts exactly one refresh, and the
        // content stays pushed down while the refresh runs.
        pull(layout, 400);
        assertEquals(1, refreshes[0]);
        assertTrue(content.getTranslationY() > 0);

        // finishRefresh sends the header back. A second of looper time lets the offset return to 0
        // and the content's translation to zero.
        layout.finishRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, (int) offsets.get(offsets.size() - 1));
        assertEquals(0f, content.getTranslationY(), 0f);
    }

    /**
     * Sends a down, a move and an up at x 10, going from y 10 to 10 + distance at times 0, 10 and
     * 20 ms. It then runs the main looper for a second so that any animation settles.
     */
    private void pull(View layout, float distance) {
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 10 + distance, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 10 + distance, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void permissionsAnswerFromThePermissionStateAndAndroidsReply() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting CAMERA beforehand lets the first request answer at once with true, without
        // starting a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        List<Boolean> answers = new ArrayList<>();
        new RxPermissions(activity).request(Manifest.permission.CAMERA).subscribe(answers::add);
        assertEquals(1, answers.size());
        assertTrue(answers.get(0));

        // CAMERA is granted but READ_PHONE_STATE is not, so RxPermissions has to ask Android. Its
        // single combined answer is held back until then.
        new RxPermissions(activity).request(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE)
                .subscribe(answers::add);
        assertEquals(1, answers.size());   // waits for Android's permission dialog
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.intent.getAction());
        // The reply carries the permission extras Android uses: READ_PHONE_STATE with result -1,
        // which is PackageManager.PERMISSION_DENIED.
        Intent reply = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.READ_PHONE_STATE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1});
        // Delivering the result emits the held combined answer. It is false because one of the two
        // permissions was denied.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, reply);
        assertEquals(2, answers.size());
        assertFalse(answers.get(1));
    }
}
