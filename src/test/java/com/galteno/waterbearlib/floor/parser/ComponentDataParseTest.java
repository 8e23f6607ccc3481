/*
 * Tests ComponentDataParse, which turns page JSON into PageBean component trees and ad JSON into
 * AdvBean lists. The first test checks that type and code pairs map to bean classes and that the
 * column gets the page code. It also checks how unknown pairs are handled: they are removed at the
 * top level but leave a null slot inside a column. The second test shows a parsed ad in
 * AdvPopDialogFragment and taps it. onEvent collects the EventBus events, and it is registered
 * only around the tap.
 */
package com.galteno.waterbearlib.floor.parser;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.adv.constant.AdvConstant;
import com.galteno.waterbearlib.adv.dialog.AdvPopDialogFragment;
import com.galteno.waterbearlib.adv.model.AdvBean;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;
import com.galteno.waterbearlib.floor.model.ColumnBean;
import com.galteno.waterbearlib.floor.model.MainSubTitleBean;
import com.galteno.waterbearlib.floor.model.PageBean;
import com.galteno.waterbearlib.floor.model.SpacerBean;
import com.galteno.waterbearlib.floor.utils.FloorDataUtils;
import com.galteno.yss.AppTestSupport;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComponentDataParseTest extends AppTestSupport {

    /**
     * Events received by onEvent, in arrival order. The list is filled only while this test object
     * is registered with EventBus.
     */
    private final List<Event> events = new ArrayList<>();

    @Test
    public void pageParsesByTypeAndCodeIntoColumnsAndDropsUnknownPairs() {
        // Top level: a column holding a title and an unknown title code, then an unknown custom
        // pair, then a spacer.
        String json = "{\"components\":["
                + "{\"type\":\"container\",\"code\":\"column\",\"config\":{\"shadow\":{\"opacity\":20}},\"components\":["
                + "{\"type\":\"title\",\"code\":\"mainSubTitle\",\"config\":{\"title\":\"T\"}},"
                + "{\"type\":\"title\",\"code\":\"nothing\"}]},"
                + "{\"type\":\"custom\",\"code\":\"nothing\"},"
                + "{\"type\":\"spacer\",\"code\":\"spacer\"}]}";
        final PageBean[] page = new PageBean[1];
        // The assertions right after the call read page[0], so they rely on the callback having
        // run before parse returns.
        ComponentDataParse.getInstance().parse(json, "home", new ComponentDataParse.CallBack() {
            public void onResult(PageBean pageBean, List<BaseComponentBean> excluded) {
                page[0] = pageBean;
            }
        });

        List<BaseComponentBean> components = page[0].components;
        // Two of the three top-level entries remain: the unknown pair is gone, and column and
        // spacer keep their order.
        assertEquals(2, components.size());
        ColumnBean column = (ColumnBean) components.get(0);
        assertTrue(components.get(1) instanceof SpacerBean);
        assertEquals("home", column.pageCode);
        assertEquals(20, column.config.shadow.opacity);
        MainSubTitleBean title = (MainSubTitleBean) column.components.get(0);
        assertEquals("T", title.config.title);
        // Inside the column the unknown pair stays as a null entry. convert2ObjList leaves it out,
        // so the result holds only the title.
        assertNull(column.components.get(1));
        assertEquals(Arrays.<Object>asList(title), FloorDataUtils.convert2ObjList(column.components));
    }

    @Subscribe
    public void onEvent(Event event) {
        events.add(event);
    }

    /** An ad from the ad JSON shows through show(); a tap on it posts its link (591361), then the close (591362). */
    @Test
    public void parsedAdShowsAndATapPostsItsLinkThenTheClose() {
        String json = "[{\"id\":7,\"type\":\"IMAGE\",\"content\":{\"displayType\":\"Popover\",\"width\":\"600\",\"height\":\"800\","
                + "\"image\":\"http://localhost:8089/img/ff8800.png\",\"sourceName\":\"ad7\",\"linkConfig\":{\"url\":\"http://localhost:8089/h5/ad\"}}}]";
        List<AdvBean> ads = new ArrayList<>();
        // parseAdv hands the parsed list to the callback, which adds it to ads.
        ComponentDataParse.getInstance().parseAdv(json, ads::addAll);
        Bundle args = new Bundle();
        // The dialog takes its ad from the arguments under KEY_ADVBEAN, so they are set before
        // show().
        args.putSerializable(AdvConstant.ADV_BUNDLE.KEY_ADVBEAN, ads.get(0));
        AdvPopDialogFragment dialog = new AdvPopDialogFragment();
        dialog.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialog.show(activity.getSupportFragmentManager(), "adv");
        // Runs the fragment transaction so the dialog is created and shown.
        shadowOf(getMainLooper()).idle();

        assertTrue(dialog.getDialog().isShowing());
        ImageView ad = dialog.getDialog().findViewById(R.id.iv_adv);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // Runs the main looper until the image view has a drawable, so the tap happens on a loaded
        // ad.
        await(() -> ad.getDrawable() != null);
        // Registration spans only the click, so only events posted during it are collected.
        EventBusUtil.register(this);
        ad.performClick();
        EventBusUtil.unregister(this);
        // The first two events are compared by code: the link comes first, then the close.
        assertEquals(Arrays.asList(591361, 591362), Arrays.asList(events.get(0).getCode(), events.get(1).getCode()));
        assertEquals("http://localhost:8089/h5/ad", ((ComponentData) events.get(0).getData()).linkConfig.url);
        // Idling after the close lets the dismissal finish, after which the fragment is no longer
        // added.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
