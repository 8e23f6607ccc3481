package com.galteno.yss.floor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.h5container.api.H5Activity;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.stubserver.BackendServer;
import com.galteno.waterbearlib.floor.config.NewWaterBearComponent;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;
import com.galteno.waterbearlib.floor.model.PageBean;
import com.galteno.waterbearlib.floor.parser.ComponentDataParse;
import com.galteno.waterbearlib.floor.utils.FloorAdapterHelper;
import com.galteno.waterbearlib.floor.utils.FloorDataUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stand-in server's floor pages, parsed and rendered through FloorAdapterHelper, and taps on their floors. */
@RunWith(RobolectricTestRunner.class)
public class FloorPageTest {

    private List<BaseComponentBean> components;

    /** Every built-in component of the server's pages and one the engine does not know, rendered in full. */
    private Map<String, TextView> render(Activity activity) throws Exception {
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
        int known = sent.size();
        sent.add(new JSONObject().fluentPut("type", "chart").fluentPut("code", "pie"));
        final PageBean[] page = new PageBean[1];
        ComponentDataParse.getInstance().parse(new JSONObject().fluentPut("components", sent).toJSONString(),
                "test", (pageBean, excluded) -> page[0] = pageBean);
        components = page[0].components;
        assertEquals(known, components.size());

        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        QUIRecyclerAdapter adapter = FloorAdapterHelper.containerAdapter(activity, null);
        rv.setAdapter(adapter);
        adapter.getAdapterDatas().setDatas(FloorDataUtils.convert2ObjList(components));
        activity.setContentView(rv);
        // unbounded height: every floor and every nested item is laid out and bound
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        assertEquals(components.size(), rv.getChildCount());
        Map<String, TextView> texts = new HashMap<>();
        collect(rv, texts);
        return texts;
    }

    @Test
    public void everyComponentTypeOfTheServersPagesBinds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, TextView> texts = render(activity);
        Set<Class<?>> types = new HashSet<>();
        for (BaseComponentBean c : components) {
            types.add(c.getClass());
        }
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

    @Test
    public void aTapOpensAnOnlineFloorsH5PageAndADisabledOneToasts() throws Exception {
        BackendServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        APSharedPreferences login = SharedPreferencesManager.getInstance(app, "loginStatus");
        login.putBoolean("isLogin", true);
        login.commit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, TextView> texts = render(activity);
        // every floor page attaches the one event repo: the first page's detach leaves it on the bus
        NewWaterBearComponent.getInstance().attach();
        NewWaterBearComponent.getInstance().attach();
        NewWaterBearComponent.getInstance().detach();

        ((View) texts.get("户籍办理").getParent()).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());

        ((View) texts.get("社保查询").getParent()).performClick();
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            started = shadowOf(app).getNextStartedActivity();
        }
        NewWaterBearComponent.getInstance().detach();
        assertEquals(H5Activity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("url").startsWith("http://localhost:8089/h5/socialSecurity?source=yss"));
    }

    private static void collect(View v, Map<String, TextView> texts) {
        if (v instanceof TextView) {
            texts.put(((TextView) v).getText().toString(), (TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
