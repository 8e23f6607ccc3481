/*
 * Tabs container built from a JSON object. It copies identifiers and config, then turns each entry
 * of "items" into a TabsItem holding a title and the components parsed from that entry's own
 * "components" array, each stamped with the tabs' pageCode. The finished bean hands out one cached
 * FloorTabsAdapter built on itself.
 */
package com.galteno.waterbearlib.floor.customize.container;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.JSONUtil;
import com.galteno.waterbearlib.floor.base.adapter.FloorTabsAdapter;
import com.galteno.waterbearlib.floor.customize.common.ActiveTab;
import com.galteno.waterbearlib.floor.customize.common.BaseItem;
import com.galteno.waterbearlib.floor.customize.common.Border;
import com.galteno.waterbearlib.floor.customize.common.GeneralTab;
import com.galteno.waterbearlib.floor.customize.common.Nav;
import com.galteno.waterbearlib.floor.customize.common.Panel;
import com.galteno.waterbearlib.floor.customize.component.BaseComponentBean;
import com.galteno.waterbearlib.floor.utils.ComponentParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TabsBean extends BaseComponentBean {

    public String backgroundColor;
    /**
     * Initialised at declaration, so it stays an empty list, not null, when the JSON has no items.
     */
    public List<TabsItem> items = new ArrayList<>();
    private transient FloorTabsAdapter adapter;

    public ConfigBean config;

    public TabsBean(JSONObject json) {
        type = json.getString("type");
        code = json.getString("code");
        pageCode = json.getString("pageCode");
        JSONObject configJson = json.getJSONObject("config");
        config = JSONUtil.json2Bean(configJson.toJSONString(), ConfigBean.class);
        // Taken from the raw config JSON, apart from whatever json2Bean places in
        // config.backgroundColor.
        backgroundColor = configJson.getString("backgroundColor");
        JSONArray arrayJson = json.getJSONArray("items");
        if (arrayJson == null || arrayJson.size() == 0) {
            return;
        }
        for (int i = 0; i < arrayJson.size(); i++) {
            TabsItem item = new TabsItem();
            // The title is read before the components check, but it is lost along with the item if
            // that check skips it.
            item.title = arrayJson.getJSONObject(i).getString("title");
            JSONArray itemsJson = arrayJson.getJSONObject(i).getJSONArray(
                "components");
            // A tab whose "components" array is missing or empty is skipped before items.add, so
            // items holds only tabs with content and its indexes can differ from the JSON's; JSON
            // entries A (two components), B (none), C (one) give items [A, C].
            if (itemsJson == null || itemsJson.size() == 0) {
                continue;
            }
            for (int j = 0; j < itemsJson.size(); j++) {
                BaseComponentBean bean = ComponentParser
                    .getComponentBean(itemsJson.getJSONObject(j));
                // Null results from the parser are dropped; a tab whose every component parses to
                // null is still added, with an empty list.
                if (bean != null) {
                    bean.pageCode = pageCode;
                    item.components.add(bean);
                }
            }
            items.add(item);
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter(Context context) {
        // Built once on the first call and reused, so the context of later calls is ignored.
        if (adapter == null) {
            adapter = new FloorTabsAdapter(context, this);
        }
        return adapter;
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public View getView() {
        return null;
    }

    public static class ConfigBean implements Serializable {

        public int paddingRight;
        public int paddingBottom;
        public int paddingLeft;
        public int paddingTop;
        public int marginRight;
        public int marginBottom;
        public int marginLeft;
        public int marginTop;
        public String backgroundImage;
        public String backgroundColor;
        public Border border;
        public String initialTab;
        public Nav nav;
        public Panel panel;
        public ActiveTab activeTab;
        public GeneralTab generalTab;
    }

    public static class TabsItem extends BaseItem {

        public List<BaseComponentBean> components = new ArrayList<>();
        public String title;
    }
}
