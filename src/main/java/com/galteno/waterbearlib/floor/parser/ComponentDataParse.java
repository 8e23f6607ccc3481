/*
 * Turns page JSON into a PageBean through one shared ComponentParser. It drops null entries, tags
 * each remaining component with the caller's page code, and splits off components whose code
 * matches a configured exclude creator. The parser and the exclude list are read from
 * NewWaterBearComponent's configuration once, when getInstance first runs, so that configuration
 * must be in place before the first call. Results go to the callback before the method returns.
 * parseAdv does the same for an advertisement list.
 */
package com.galteno.waterbearlib.floor.parser;

import com.galteno.waterbearlib.adv.model.AdvBean;
import com.galteno.waterbearlib.floor.config.NewWaterBearComponent;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;
import com.galteno.waterbearlib.floor.model.PageBean;
import com.galteno.waterbearlib.floor.parser.typeadapter.IComponentTypeCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面组件解析器
 */

public class ComponentDataParse {
    /**开发者可以排除的组件*/
    private static IComponentTypeCreator[] sExcludeComponentBeans;
    private static ComponentParser parser;

    /**
     * Writes the static fields; the holder below makes sure this runs only once.
     */
    private ComponentDataParse(){
        sExcludeComponentBeans = NewWaterBearComponent.getInstance().getComponentConfiguration().excludeComponentBeans();
        //初始化组件解析器
        parser = new ComponentParser(NewWaterBearComponent.getInstance()
                .getComponentConfiguration()
                .customComponentBeans());
    }

    private static class Holder{
        private final static ComponentDataParse sInstance = new ComponentDataParse();
    }

    public static ComponentDataParse getInstance(){
        return Holder.sInstance;
    }

    public void parse(String resource,String pageCode,CallBack callBack){
        if (parser == null){
            throw new IllegalArgumentException("请先全局初始化解析器");
        }
        PageBean pageBean = parser.parse(resource, PageBean.class);
        List<BaseComponentBean> components = pageBean.components;
        if(components == null){
            if (callBack != null){
                callBack.onResult(pageBean,null);
            }
            return;
        }
        // With no exclude list, the exclude argument passed to the callback is null rather than an
        // empty list.
        if (sExcludeComponentBeans == null){
            for (int i = 0;i < components.size();i++){
                BaseComponentBean componentBean = components.get(i);
                if(componentBean == null) {
                    // Removing shifts later items left, so i is stepped back to revisit the same
                    // index. For [A, null, B], removing at 1 moves B to index 1, and the loop
                    // checks index 1 again.
                    components.remove(i);
                    i--;
                    continue;
                }
                componentBean.pageCode = pageCode;//添加pagecode
            }
            pageBean.components = components;
            if (callBack != null){
                callBack.onResult(pageBean,null);
            }
            return;
        }

        // Excluded beans go to the callback instead of being thrown away, and they still carry the
        // page code.
        List<BaseComponentBean> excludeComponents = new ArrayList<>();
        for (int i = 0;i < components.size();i++){
            BaseComponentBean componentBean = components.get(i);
            if(componentBean == null) {
                components.remove(i);
                i--;
                continue;
            }
            componentBean.pageCode = pageCode;//添加pagecode
            for (IComponentTypeCreator<BaseComponentBean> excludeComponentBean : sExcludeComponentBeans) {
                // Matches the bean's code string against each exclude creator's code().
                if (componentBean.code.equals(excludeComponentBean.code())){
                    excludeComponents.add(componentBean);
                    components.remove(i);
                    i--;
                }
            }
        }
        pageBean.components = components;
        if (callBack != null){
           callBack.onResult(pageBean,excludeComponents);
        }
    }

    public void parseAdv(String resourse,AdvCallBack callBack){
        if (parser == null){
            throw new IllegalArgumentException("请先全局初始化解析器");
        }
        List<AdvBean> advBeans = parser.parse2List(resourse , AdvBean.class);
        if (callBack != null){
            callBack.onResult(advBeans);
        }
    }



    public interface CallBack{
        public void onResult(PageBean pageBean,List<BaseComponentBean> excludeComponents);
    }

    public interface AdvCallBack{
        public void onResult(List<AdvBean> component);
    }
}
