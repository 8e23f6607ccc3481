package com.galteno.yss.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galteno.yss.AppTestSupport;
import com.galteno.yss.R;
import com.galteno.yss.launcher.activity.CitySelectActivity;
import com.galteno.yss.launcher.adapter.SelectedCityItem;
import com.galteno.yss.launcher.adapter.SelectedNavItem;
import com.galteno.yss.launcher.fragment.IndexHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The site picker against the stand-in's site list: what a pick saves, returns to the home tab, and how it is found again. */
@RunWith(RobolectricTestRunner.class)
public class SitePickerTest extends AppTestSupport {

    @Test
    public void aPickShowsOnTheHomeTabAndIsThereAgainAfterARestart() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView label = label(main);
        label.performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(404, forResult.requestCode);
        Activity picker = open(forResult.intent);
        // the default site (海南省) comes first, then the server's categories
        assertEquals(6, list(picker, R.id.main_category).getAdapter().getItemCount());
        tap(list(picker, R.id.main_category), 1);
        assertEquals("龙华区", text(list(picker, R.id.item_category), 1));
        tap(list(picker, R.id.item_category), 1);

        assertEquals(200, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("龙华", result.getStringExtra("areaname"));
        assertEquals("460106", result.getStringExtra("serialNo"));
        assertEquals("龙华", prefs("area").getString("areaname", ""));
        assertEquals("龙华区", prefs("area").getString("name", ""));
        assertEquals("海口市", prefs("category").getString("categoryName", ""));
        shadowOf(main).receiveResult(forResult.intent, 200, result);
        assertEquals("龙华", label.getText().toString());

        // indexes left by a pick in a longer list do not decide what the next opening shows
        SelectedNavItem.setSelectedNavItem(7);
        SelectedCityItem.setSelectedCityItem(4);
        picker = open(null);
        assertEquals(1, SelectedCityItem.getSelectedCityItem());
        assertEquals("秀英区", text(list(picker, R.id.item_category), 0));
        // the saved site is found by its full name although the label keeps the short one
        assertEquals(1, SelectedNavItem.getSelectedNavItem());

        assertEquals("龙华", label(Robolectric.buildActivity(MainActivity.class).setup().get()).getText().toString());
    }

    @Test
    public void withNothingSavedTheFirstCategoryShows() throws InterruptedException {
        SelectedNavItem.setSelectedNavItem(7);
        SelectedCityItem.setSelectedCityItem(4);
        Activity picker = open(null);
        assertEquals(0, SelectedCityItem.getSelectedCityItem());
        assertEquals(1, list(picker, R.id.item_category).getAdapter().getItemCount());
        assertEquals("海南省", text(list(picker, R.id.item_category), 0));
    }

    private static Activity open(Intent intent) throws InterruptedException {
        Activity picker = Robolectric.buildActivity(CitySelectActivity.class, intent).setup().get();
        await(() -> list(picker, R.id.main_category).getChildCount() > 0);
        return picker;
    }

    /** The home tab's location label, once its page (with the search bar) is there. */
    private static TextView label(MainActivity main) throws InterruptedException {
        TextView label = main.findFragment(IndexHomeFragment.class).getView().findViewById(R.id.tv_location);
        await(() -> label.getText().length() > 0);
        return label;
    }

    private static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    private static String text(RecyclerView rv, int i) {
        return ((TextView) rv.getChildAt(i)).getText().toString();
    }

    /** A tap as the finger makes it: down and up on the row. */
    private static void tap(RecyclerView rv, int i) {
        View row = rv.getChildAt(i);
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, row.getTop() + 10, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, row.getTop() + 10, 0));
        shadowOf(getMainLooper()).idle();
    }
}
