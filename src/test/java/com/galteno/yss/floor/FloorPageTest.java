/*
 * Reads the page JSON files under stubs/server/pages and puts the local server address in place of
 * ${base}. It parses their components with ComponentDataParse and binds them into a RecyclerView
 * through FloorAdapterHelper's container adapter. It then checks the bound views and what taps on
 * them open or send. The render helpers leave the parsed components in a field that the tests read
 * afterwards, and return a map from label text to TextView. Tests use that map to find a floor by
 * its label and click the label's parent. Tap tests set isLogin, attach NewWaterBearComponent
 * before clicking and detach it afterwards. The MobclickAgent shadow keeps the last clickLink
 * event so it can be asserted.
 */
package com.galteno.yss.floor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Activity;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.util.H5Utils;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.waterbearlib.floor.config.NewWaterBearComponent;
import com.galteno.waterbearlib.floor.customize.common.LinkConfig;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;
import com.galteno.waterbearlib.floor.model.PageBean;
import com.galteno.waterbearlib.floor.parser.ComponentDataParse;
import com.galteno.waterbearlib.floor.utils.FloorAdapterHelper;
import com.galteno.waterbearlib.floor.utils.FloorDataUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.yss.AppTestSupport;
import com.galteno.yss.R;
import com.galteno.yss.common.api.data.AppCache;
import com.galteno.yss.common.api.model.AppListBean;
import com.galteno.yss.floor.utils.FloorClickUtil;
import com.galteno.yss.launcher.MainActivity;
import com.galteno.yss.launcher.fragment.IndexHomeFragment;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stand-in server's floor pages, parsed and rendered through FloorAdapterHelper, and taps on their floors. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FloorPageTest.ShadowMobclickAgent.class)
public class FloorPageTest extends AppTestSupport {

    /**
     * Set by render(Activity, JSONArray) to the parsed page's components; tests read it right
     * after a render call.
     */
    private List<BaseComponentBean> components;

    /** Every built-in component of the server's pages and one the engine does not know, rendered in full. */
    private Map<String, TextView> render(Activity activity) throws Exception {
        // Gathers every component of every page file except those of type custom, so only built-in
        // types are sent.
        JSONArray sent = new JSONArray();
        for (File f : new File("stubs/server/pages").listFiles()) {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)
                    .replace("${base}", "http://localhost:8089");
            for (Object c : JSON.parseObject(text).getJSONObject("page").getJSONArray("components")) {
                if (!"custom".equals(((JSONObject) c).getString("type"))) {
                    sent.add(c);
                }
            }
        }
        // Counted before the unknown chart component is added. The parser must drop that one, so
        // the parsed list must hold exactly this many.
        int known = sent.size();
        sent.add(new JSONObject().fluentPut("type", "chart").fluentPut("code", "pie"));
        RecyclerView rv = render(activity, sent);
        assertEquals(known, components.size());
        // One child per component means every floor was laid out and bound, none skipped or left
        // off-screen.
        assertEquals(components.size(), rv.getChildCount());
        return texts(rv);
    }

    private RecyclerView render(Activity activity, JSONArray sent) throws Exception {
        // page[0] is read straight after parse, so this relies on the callback having run before
        // parse returns.
        final PageBean[] page = new PageBean[1];
        ComponentDataParse.getInstance().parse(new JSONObject().fluentPut("components", sent).toJSONString(),
                "test", (pageBean, excluded) -> page[0] = pageBean);
        components = page[0].components;
        QUIRecyclerAdapter adapter = FloorAdapterHelper.containerAdapter(activity, null);
        // The beans are converted to the adapter's item objects before they are set as its data.
        adapter.getAdapterDatas().setDatas(FloorDataUtils.convert2ObjList(components));
        return render(activity, adapter);
    }

    @Test
    public void everyComponentTypeOfTheServersPagesBinds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, TextView> texts = render(activity);
        Set<Class<?>> types = new HashSet<>();
        for (BaseComponentBean c : components) {
            types.add(c.getClass());
        }
        // The pages together must yield 17 distinct bean classes, so a type that falls back to
        // another type's class would lower the count.
        assertEquals(17, types.size());
        // a grid cell, a tab title, a text list row, a marquee line, a detail row
        for (String text : new String[]{"社保查询", "热门", "公交乘车码", "生育登记", "企业年报"}) {
            assertTrue(text, texts.containsKey(text));
        }
        // text-area cells are sized by the config with or without a corner tag
        int height = FloorScreenUtil.spx2Lpx(activity, 72);
        assertEquals(height, ((View) texts.get("婚姻登记").getParent()).getHeight());
        assertEquals(height, ((View) texts.get("公证服务").getParent()).getHeight());
    }

    /**
     * An area grid without its column count, tabs whose active tab has no underline, a detail list whose bottom border
     * has no colour and a corner tag without its config bind all the same; tabs opening on their second tab take its height.
     */
    @Test
    public void componentsLeavingOutPartsOfTheirConfigBind() throws Exception {
        JSONArray sent = new JSONArray();
        // Only the four codes edited below are kept from these two pages, which is why exactly
        // four children are expected.
        for (String name : new String[]{"shop", "business-person"}) {
            String text = new String(Files.readAllBytes(Paths.get("stubs/server/pages/" + name + ".json")), StandardCharsets.UTF_8)
                    .replace("${base}", "http://localhost:8089");
            for (Object o : JSON.parseObject(text).getJSONObject("page").getJSONArray("components")) {
                JSONObject c = (JSONObject) o;
                if ("tuwenArea".equals(c.getString("code"))) {
                    c.getJSONObject("config").remove("columns");
                    sent.add(c);
                } else if ("tabs".equals(c.getString("code"))) {
                    c.getJSONObject("config").getJSONObject("activeTab").remove("borderBottom");
                    c.getJSONObject("config").put("initialTab", "2");
                    sent.add(c);
                } else if ("tuwenDetail".equals(c.getString("code"))) {
                    c.getJSONObject("config").getJSONObject("borderBottom").remove("color");
                    sent.add(c);
                } else if ("tuwenVertical".equals(c.getString("code"))) {
                    // Item 1 is the list's second item: its corner tag keeps its other fields and
                    // loses only config.
                    c.getJSONArray("items").getJSONObject(1).getJSONObject("angle").remove("config");
                    sent.add(c);
                }
            }
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = render(activity, sent);
        // Four children show that no edited component was dropped or failed to bind.
        assertEquals(4, rv.getChildCount());
        ViewPager tabs = rv.findViewById(R.id.vpRecommend);
        // the first tab's page is the text list
        View second = texts(tabs.getChildAt(0)).containsKey("公交乘车码") ? tabs.getChildAt(1) : tabs.getChildAt(0);
        // Measured at the pager's exact width with unbounded height, this gives the height the
        // page wants. The pager must have taken that height.
        second.measure(View.MeasureSpec.makeMeasureSpec(tabs.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(second.getMeasuredHeight(), tabs.getHeight());
    }

    @Test
    public void aTapOpensAnOnlineFloorsH5PageAndADisabledOneToasts() throws Exception {
        // commit writes synchronously, so the click handlers already read isLogin as true.
        prefs("loginStatus").edit().putBoolean("isLogin", true).commit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, TextView> texts = render(activity);
        // every floor page attaches the one event repo: the first page's detach leaves it on the bus
        NewWaterBearComponent.getInstance().attach();
        NewWaterBearComponent.getInstance().attach();
        NewWaterBearComponent.getInstance().detach();

        ((View) texts.get("户籍办理").getParent()).performClick();
        // This floor is disabled, so its tap shows the toast and starts nothing.
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());

        ((View) texts.get("社保查询").getParent()).performClick();
        Intent started = nextStarted();
        // This detach balances the second attach above once the click has been handled.
        NewWaterBearComponent.getInstance().detach();
        assertEquals(H5Activity.class.getName(), started.getComponent().getClassName());
        // The opened URL is the floor's path followed by source=yss.
        assertTrue(started.getStringExtra("url").startsWith("http://localhost:8089/h5/socialSecurity?source=yss"));

        // a link that names no type opens nothing
        LinkConfig untyped = new LinkConfig();
        untyped.disable = 0;
        untyped.url = "http://localhost:8089/h5/socialSecurity";
        FloorClickUtil.Click(activity, untyped);
        // Null means the untyped link queued no activity start of any kind.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    /** Right after the start, signed out, the home tab's offline floor opens its app's page from the server's package of it. */
    @Test
    public void aTapOnTheOfflineFloorRightAfterTheStartOpensTheAppsPage() throws Exception {
        AppCache.getInstance().putObject(AppListBean.class, null); // no element list looked up yet
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView floors = main.findFragment(IndexHomeFragment.class).getView().findViewById(R.id.rv_content);
        // Waits for both the home floors and the fresh element list, because the offline floor's
        // page is looked up from that list.
        await(() -> floors.getAdapter() != null && floors.getAdapter().getItemCount() > 0
                && AppCache.getInstance().getObject(AppListBean.class) != null);
        ((View) texts(render(main, floors.getAdapter())).get("城市公交").getParent()).performClick();
        Intent page = openedPage();
        // The appId and the /offline/ path come from the element list entry for this floor.
        assertEquals("20200410", page.getStringExtra("appId"));
        String url = page.getStringExtra("url");
        assertTrue(url, url.startsWith("http://localhost:8089/offline/20200410/index.html?source=yss"));
        // Fetches the URL from the local server to show it serves that app's own page.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>城市公交</h1>"));
        }
        // the page's getAuthCode gets no code, is told so, and the app runs on
        Robolectric.buildActivity(H5Activity.class, page).setup();
        H5Page h5Page = ((H5Service) H5Utils.findServiceByInterface(H5Service.class.getName())).getTopH5Page();
        h5Page.callJsApi("getAuthCode", null);
        // The bridge answers asynchronously, so the result is polled.
        await(() -> h5Page.getBridgeResult() != null);
        assertFalse(h5Page.getBridgeResult().getBooleanValue("status"));
        // Even when it fails, the answer carries an authCode key, set to an empty string.
        assertEquals("", h5Page.getBridgeResult().getString("authCode"));
    }

    @Test
    public void aTapSendsItsClickEventWithTheItemsNameAndUrl() throws Exception {
        prefs("loginStatus").edit().putBoolean("isLogin", true).commit();
        Map<String, TextView> texts = render(Robolectric.buildActivity(Activity.class).setup().get());
        NewWaterBearComponent.getInstance().attach();
        ((View) texts.get("社保查询").getParent()).performClick();
        NewWaterBearComponent.getInstance().detach();
        String url = "http://localhost:8089/h5/socialSecurity";
        // Both the analytics shadow and the MPLogger line must carry the floor's own URL, without
        // the source parameter added to the opened page.
        assertEquals("社保查询", ShadowMobclickAgent.clickLink.get("name"));
        assertEquals(url, ShadowMobclickAgent.clickLink.get("url"));
        assertTrue(ShadowLog.getLogsForTag("MPLogger").stream().anyMatch(l -> l.msg.startsWith("event clickLink")
                && l.msg.contains("name=社保查询") && l.msg.contains("url=" + url)));
    }

    /** Umeng's analytics reports to its own server: keep the last clickLink event here instead. */
    @Implements(value = MobclickAgent.class, isInAndroidSdk = false)
    public static class ShadowMobclickAgent {
        /**
         * Static, so the test can read it without an instance. It keeps the last map until another
         * clickLink event replaces it.
         */
        static Map<String, Object> clickLink;

        @Implementation
        protected static void onEventObject(Context context, String event, Map<String, Object> map) {
            // Other events are ignored, so only the last clickLink is kept.
            if ("clickLink".equals(event)) {
                clickLink = map;
            }
        }
    }
}
