/*
 * Page model built from a JSON object. It maps "pageConfig" into PageConfigBean and keeps the
 * context passed in. Each entry of "components" is tagged with the page's pageCode and then parsed
 * through ComponentParser. release forwards to every parsed component.
 */
package com.galteno.waterbearlib.floor.customize.page;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.JSONUtil;
import com.galteno.waterbearlib.floor.customize.component.BaseComponentBean;
import com.galteno.waterbearlib.floor.utils.ComponentParser;

import java.util.ArrayList;
import java.util.List;

public class PageBean {

    public List<BaseComponentBean> components;
    public PageConfigBean pageConfig;
    public static class PageConfigBean {
        public int paddingBottom;
        public int paddingLeft;
        public int paddingRight;
        public int paddingTop;
        public String backgroundAttachment;
        public String backgroundColor;
        public int backgroundHeight;
        public String backgroundImage;
    }
    public Context mContext;

    public PageBean(JSONObject json, Context context) {
        // Delegates with a fixed default pageCode for callers that have no page identifier.
        this(json, context, "waterberDeafult");
    }

    public PageBean(JSONObject json, Context context, String pageCode) {
       JSONObject jpageConfig= json.getJSONObject("pageConfig");
        mContext=context;
       pageConfig= JSONUtil.json2Bean(jpageConfig.toJSONString(),PageConfigBean.class);

       JSONArray compoents=json.getJSONArray("components");

        components=new ArrayList<>();

        for(int i=0;i<compoents.size();i++){
            JSONObject obj = compoents.getJSONObject(i);
            // Written into the caller's JSON object before parsing, so the parser and any
            // container it builds can read the page identifier; the input JSON is changed as a
            // side effect.
            obj.put("pageCode", pageCode); //加上pageCode，表示页面的标识
            BaseComponentBean bean= ComponentParser.getComponentBean(obj);
            // Components the parser returns as null are left out, so indexes here can differ from
            // the JSON array.
            if(bean!=null){
                components.add(bean);
            }
        }
    }

    public void release() {
        for (int i = 0; i < components.size(); i++) {
            components.get(i).release();
        }
    }
}
