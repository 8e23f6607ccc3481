package com.galteno.yss.floor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.waterbearlib.floor.config.NewComponentConfiguration;
import com.galteno.waterbearlib.floor.config.NewWaterBearComponent;
import com.galteno.waterbearlib.floor.customize.page.IFloorEventRepo;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;
import com.galteno.waterbearlib.floor.model.PageBean;
import com.galteno.waterbearlib.floor.parser.ComponentDataParse;
import com.galteno.waterbearlib.floor.parser.typeadapter.IComponentTypeCreator;
import com.galteno.waterbearlib.floor.utils.FloorAdapterHelper;
import com.galteno.waterbearlib.floor.utils.FloorDataUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The stand-in server's floor pages, parsed and rendered through FloorAdapterHelper. */
@RunWith(RobolectricTestRunner.class)
public class FloorPageTest {

    /** Every built-in component of the server's pages, and one the engine does not know. */
    private static List<BaseComponentBean> parseServerPages() throws Exception {
        if (NewWaterBearComponent.getInstance().getComponentConfiguration() == null) {
            NewWaterBearComponent.getInstance().init(new NewComponentConfiguration() {
                protected IFloorEventRepo eventRepo() { return null; }
                public IComponentTypeCreator[] customComponentBeans() { return null; }
                public IComponentTypeCreator[] excludeComponentBeans() { return null; }
            });
        }
        JSONArray components = new JSONArray();
        for (File f : new File("stubs/server/pages").listFiles()) {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            for (Object c : JSON.parseObject(text).getJSONObject("page").getJSONArray("components")) {
                if (!"custom".equals(((JSONObject) c).getString("type"))) {
                    components.add(c);
                }
            }
        }
        int known = components.size();
        components.add(new JSONObject().fluentPut("type", "chart").fluentPut("code", "pie"));
        final PageBean[] page = new PageBean[1];
        ComponentDataParse.getInstance().parse(new JSONObject().fluentPut("components", components).toJSONString(),
                "test", (pageBean, excluded) -> page[0] = pageBean);
        assertEquals(known, page[0].components.size());
        return page[0].components;
    }

    @Test
    public void everyComponentTypeOfTheServersPagesBinds() throws Exception {
        List<BaseComponentBean> components = parseServerPages();
        Set<Class<?>> types = new HashSet<>();
        for (BaseComponentBean c : components) {
            types.add(c.getClass());
        }
        assertEquals(17, types.size());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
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
        // a grid cell, a tab title, a text list row, a marquee line, a detail row
        for (String text : new String[]{"社保查询", "热门", "公交乘车码", "生育登记", "企业年报"}) {
            assertTrue(text, texts.containsKey(text));
        }
        // text-area cells are sized by the config with or without a corner tag
        int height = FloorScreenUtil.spx2Lpx(activity, 72);
        assertEquals(height, ((View) texts.get("婚姻登记").getParent()).getHeight());
        assertEquals(height, ((View) texts.get("公证服务").getParent()).getHeight());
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
