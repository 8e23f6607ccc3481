/*
 * Container component built from a JSON object. It copies the identifiers and config, parses each
 * child component through ComponentParser and stamps the column's pageCode on every child. It then
 * serves a lazily created FloorColumnAdapter and passes release down to its children.
 */
package com.galteno.waterbearlib.floor.customize.container;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.JSONUtil;
import com.galteno.waterbearlib.floor.base.adapter.FloorColumnAdapter;
import com.galteno.waterbearlib.floor.customize.common.Border;
import com.galteno.waterbearlib.floor.customize.component.BaseComponentBean;
import com.galteno.waterbearlib.floor.utils.ComponentParser;

import java.util.ArrayList;
import java.util.List;

public class ColumnBean extends BaseComponentBean {

    public String backgroundColor;
    public List<BaseComponentBean> components;
    private transient FloorColumnAdapter adapter;

    public ColumnBean(JSONObject json) {
        type = json.getString("type");
        code = json.getString("code");
        pageCode = json.getString("pageCode");
        JSONObject configJson = json.getJSONObject("config");
        config = JSONUtil.json2Bean(configJson.toJSONString(), ConfigBean.class);
        // Read straight from the raw config JSON, apart from any copy json2Bean may place in
        // config.backgroundColor.
        backgroundColor = configJson.getString("backgroundColor");
        // Created before the empty-array return, so components is never null and release can
        // iterate it even when the JSON has no children.
        components = new ArrayList<>();
        JSONArray arrayJson = json.getJSONArray("components");
        if (arrayJson == null || arrayJson.size() == 0) {
            return;
        }
        for (int i = 0; i < arrayJson.size(); i++) {
            // Entries the parser does not turn into a bean come back null and are dropped, so
            // components may be shorter than the JSON array.
            BaseComponentBean bean = ComponentParser.getComponentBean(arrayJson.getJSONObject(i));
            if (bean != null) {
                // Children take the column's pageCode, overwriting any value parsed from their own
                // JSON.
                bean.pageCode=pageCode;
                components.add(bean);
            }
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter(Context context) {
        // Created once and cached; later calls return the same adapter whatever context is passed.
        if (adapter == null) {
            adapter = new FloorColumnAdapter(context, this);
        }
        return adapter;
    }

    @Override
    public void release() {
        super.release();
        for (int i = 0; i < components.size(); i++) {
            components.get(i).release();
        }
    }

    @Override
    public View getView() {
        return null;
    }

    public static class ConfigBean {
        public int paddingBottom;
        public int paddingLeft;
        public int paddingRight;
        public int paddingTop;
        public int marginLeft;
        public int marginRight;
        public int marginBottom;
        public int marginTop;
        public String backgroundImage;
        public String backgroundColor;
        public Border border;
    }

    public ConfigBean config;
}
