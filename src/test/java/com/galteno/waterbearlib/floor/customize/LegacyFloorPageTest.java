/*
 * Drives the fastjson floor engine from page JSON to rendered views. page() sets the
 * WaterBearComponent configuration with a given list of excluded component codes, then builds a
 * PageBean from a fixed page. That page holds a title, a column container with a text list, a
 * divider spacer and a chart entry. The tests count what survives parsing and adapter filtering,
 * and look for the expected texts in the rendered tree. A tabs container is also checked: it must
 * drop its empty tab and survive the recreation of its host screen.
 */
package com.galteno.waterbearlib.floor.customize;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.galteno.waterbearlib.floor.base.adapter.FloorGroupAdapter;
import com.galteno.waterbearlib.floor.config.ComponentConfiguration;
import com.galteno.waterbearlib.floor.config.WaterBearComponent;
import com.galteno.waterbearlib.floor.customize.component.BaseComponentBean;
import com.galteno.waterbearlib.floor.customize.container.TabsBean;
import com.galteno.waterbearlib.floor.customize.page.IFloorEventRepo;
import com.galteno.waterbearlib.floor.customize.page.PageBean;
import com.galteno.waterbearlib.floor.utils.ComponentParser;
import com.galteno.yss.launcher.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static com.galteno.yss.AppTestSupport.render;
import static com.galteno.yss.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fastjson floor engine: a page through PageBean, ComponentParser and FloorGroupAdapter. */
@RunWith(RobolectricTestRunner.class)
public class LegacyFloorPageTest {

    /**
     * Four top-level entries. Parsing keeps three of them, and the divider's code is the one the
     * first test excludes.
     */
    private static final String PAGE = "{\"pageConfig\":{},\"components\":["
            + "{\"type\":\"title\",\"code\":\"mainSubTitle\",\"config\":{\"title\":\"热门服务\",\"titleRight\":\"更多\"}},"
            + "{\"type\":\"container\",\"code\":\"column\",\"config\":{\"backgroundColor\":\"#ffffff\"},\"components\":["
            + "{\"type\":\"text\",\"code\":\"textList\",\"config\":{\"columns\":1,\"fontSize\":28,\"textLines\":1},"
            + "\"items\":[{\"text\":\"公交乘车码\"},{\"text\":\"生育登记\"}]}]},"
            + "{\"type\":\"spacer\",\"code\":\"divider\",\"config\":{\"dividerType\":\"solid\",\"dividerHeight\":2}},"
            + "{\"type\":\"chart\",\"code\":\"pie\"}]}";

    private static PageBean page(List<String> excluded) {
        // The configuration goes to the WaterBearComponent singleton, so page() must run before
        // anything reads the exclude list, as the adapter below does.
        WaterBearComponent.getInstance().init(new ComponentConfiguration() {
            protected IFloorEventRepo eventRepo() { return null; }
            protected List<BaseComponentBean> customComponentBean() { return new ArrayList<>(); }
            protected List<String> excludeComponentBeanCodes() { return excluded; }
        });
        // The activity handed to PageBean is only built, not set up.
        return new PageBean(JSON.parseObject(PAGE), Robolectric.buildActivity(Activity.class).get(), "home");
    }

    @Test
    public void pageParsesAndRendersWithoutTheExcludedComponent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Worked count: 4 entries in PAGE give 3 parsed components, and excluding the divider
        // leaves 2 adapter items.
        PageBean page = page(Arrays.asList("divider"));
        // the unknown type is dropped while parsing, the excluded code by the adapter
        assertEquals(3, page.components.size());
        FloorGroupAdapter adapter = new FloorGroupAdapter(activity, page);
        assertEquals(2, adapter.getItemCount());

        // render lays the whole list out at 720 px wide, and texts collects every TextView by its
        // text. The set is printed in the message if the check fails.
        Set<String> texts = texts(render(activity, adapter)).keySet();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("热门服务", "更多", "公交乘车码", "生育登记")));
    }

    @Test
    public void anEmptyExcludeListKeepsEveryComponent() {
        // With nothing excluded the filter keeps all three parsed components, against the 2
        // adapter items seen when the divider is excluded.
        assertEquals(3, ComponentParser.filterComponent(page(Collections.<String>emptyList())).size());
    }

    @Test
    public void aTabWithoutComponentsIsSkippedAndTheTabsAfterItStay() {
        // The first tab has an empty component list, and the second holds one spacer.
        TabsBean tabs = new TabsBean(JSON.parseObject("{\"type\":\"container\",\"code\":\"tabs\",\"config\":{},\"items\":["
                + "{\"title\":\"空\",\"components\":[]},"
                + "{\"title\":\"热门\",\"components\":[{\"type\":\"spacer\",\"code\":\"spacer\",\"config\":{}}]}]}"));
        // Of the two tabs only the non-empty one remains, and it keeps its title.
        assertEquals(1, tabs.items.size());
        assertEquals("热门", tabs.items.get(0).title);

        // a screen recreated (a configuration change) restores its tab container, which reads its saved config again
        ActivityController<AboutActivity> host = Robolectric.buildActivity(AboutActivity.class).setup();
        // Rendering in a set-up activity attaches the tab container before recreate(). No
        // assertion follows, so the test passes if recreation throws nothing.
        render(host.get(), tabs.getAdapter(host.get()));
        // Runs the work the render posted before the screen is recreated.
        shadowOf(getMainLooper()).idle();
        host.recreate();
    }
}
