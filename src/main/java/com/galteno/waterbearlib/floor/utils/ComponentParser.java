/*
 * Turns component JSON into typed beans by switching first on "type" and then on "code". Most
 * matches are deserialized through JSONUtil into the matching bean class, while column and tabs
 * containers are built through their own JSON constructors. Custom components are matched by code
 * against prototype beans registered with setCustomComponentBean, and only each prototype's class
 * is used. filterComponent drops page components whose code is in the list given to
 * setUnNeedBaseComponentBeanCode. Both lists are static and shared by all callers, so they must be
 * set before parsing or filtering, and each set call replaces the earlier contents.
 */
package com.galteno.waterbearlib.floor.utils;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.JSONUtil;
import com.galteno.waterbearlib.floor.customize.component.BaseComponentBean;
import com.galteno.waterbearlib.floor.customize.component.DividerBean;
import com.galteno.waterbearlib.floor.customize.component.DividerTitleComponentBean;
import com.galteno.waterbearlib.floor.customize.component.ImageSlideComponentBean;
import com.galteno.waterbearlib.floor.customize.component.ImageSwiperBean;
import com.galteno.waterbearlib.floor.customize.component.ImageTextAreaBean;
import com.galteno.waterbearlib.floor.customize.component.ImageTextDetailBean;
import com.galteno.waterbearlib.floor.customize.component.ImageTextHorizontalBean;
import com.galteno.waterbearlib.floor.customize.component.ImageTextVerticalBean;
import com.galteno.waterbearlib.floor.customize.component.ImageTilingComponentBean;
import com.galteno.waterbearlib.floor.customize.component.MainSubTitleComponentBean;
import com.galteno.waterbearlib.floor.customize.component.SpacerBean;
import com.galteno.waterbearlib.floor.customize.component.TextAreaComponentBean;
import com.galteno.waterbearlib.floor.customize.component.TextListComponentBean;
import com.galteno.waterbearlib.floor.customize.component.TuwenGonggeBean;
import com.galteno.waterbearlib.floor.customize.container.ColumnBean;
import com.galteno.waterbearlib.floor.customize.container.TabsBean;
import com.galteno.waterbearlib.floor.customize.page.PageBean;

import java.util.ArrayList;
import java.util.List;

public class ComponentParser {
    /**
     * Registered custom prototypes, which are read only for their code and runtime class.
     */
    private static List<BaseComponentBean> sBaseComponentBeans = new ArrayList<>();
    /**
     * Codes of components that filterComponent removes from a page.
     */
    private static List<String> sUnNeedBaseComponentBeanCodes = new ArrayList<>();


    /**
     * 设置自定义组件的Bean
     */
    public static void setCustomComponentBean(List<BaseComponentBean> baseComponentBeans){
        sBaseComponentBeans.clear();
        // Clearing first makes this a full replacement rather than a merge. A null argument makes
        // addAll throw.
        sBaseComponentBeans.addAll(baseComponentBeans);
    }

    /**
     * 生成接口组件对应的bean
     */
    public static BaseComponentBean getComponentBean(JSONObject componentJSON) {

        // A missing or unrecognised type, or an unknown code within a known type, leaves the
        // result null, so callers must handle null.
        String type = componentJSON.getString("type");

        //将组件数据转换成bean
        BaseComponentBean baseBean = null;

        if ("container".equals(type)) {
            baseBean = getContainerBean(componentJSON);
        } else if ("tuwen".equals(type)) {
            baseBean = getTuwenBean(componentJSON);
        } else if ("text".equals(type)) {
            baseBean = getTextComponentBean(componentJSON);
        } else if ("title".equals(type)) {
            baseBean = getTitleComponentBean(componentJSON);
        } else if ("image".equals(type)) {
            baseBean = getImageBean(componentJSON);
        } else if ("spacer".equals(type)) {
            baseBean = getSpacerBean(componentJSON);
        } else if ("custom".equals(type)) {
            baseBean = getCustomBean(componentJSON);
        }

        return baseBean;
    }

    private static BaseComponentBean getCustomBean(JSONObject componentJSON) {
        BaseComponentBean baseBean = null;
        String code = componentJSON.getString("code");

        if (sBaseComponentBeans.size()>0){
            for (int i = 0; i < sBaseComponentBeans.size(); i++) {
                // The first registered prototype whose code matches wins. A prototype with a null
                // code throws here.
                if (sBaseComponentBeans.get(i).code.equals(code)){
                    // A fresh bean of the prototype's class is deserialized from this JSON, so the
                    // registered instance is never returned or shared.
                    baseBean = newBaseComponentBean(componentJSON, sBaseComponentBeans.get(i).getClass());
                    break;
                }
            }
        }
        return baseBean;
    }

    /**
     * 设置需要过滤掉的组件code
     */
    public static void setUnNeedBaseComponentBeanCode(List<String> baseComponentBeanCodes){
        sUnNeedBaseComponentBeanCodes.clear();
        sUnNeedBaseComponentBeanCodes.addAll(baseComponentBeanCodes);
    }

    public static List<BaseComponentBean> filterComponent(PageBean pageBean) {
        // Results go into a new list, so the page's own component list is left unchanged.
        List<BaseComponentBean> baseComponentBeans = new ArrayList<>();
        if (pageBean == null || pageBean.components == null || sUnNeedBaseComponentBeanCodes == null) {
            return baseComponentBeans;
        }
        for (BaseComponentBean componentBean : pageBean.components) {
            if (sUnNeedBaseComponentBeanCodes.size() > 0) {
                // A component is added only if it matches none of the codes. Earlier entries break
                // out on a match, and the last entry adds the component when it does not match.
                // With ["a","b"], "a" breaks at index 0, "b" fails at index 1, and "c" is added at
                // index 1.
                for (int i = 0; i < sUnNeedBaseComponentBeanCodes.size(); i++) {
                    if (i < sUnNeedBaseComponentBeanCodes.size() - 1) {
                        if (componentBean.code.equals(sUnNeedBaseComponentBeanCodes.get(i))) {
                            break;
                        }
                    } else {
                        if (! componentBean.code.equals(sUnNeedBaseComponentBeanCodes.get(i)))
                            baseComponentBeans.add(componentBean);
                    }
                }
            } else {
                // With an empty exclusion list every component is kept, including duplicates.
                baseComponentBeans.add(componentBean);
            }
        }

        return baseComponentBeans;
    }

    private static BaseComponentBean getSpacerBean(JSONObject componentJSON) {
        BaseComponentBean baseBean = null;

        String code = componentJSON.getString("code");

        if ("spacer".equals(code)) {

            baseBean = newBaseComponentBean(componentJSON, SpacerBean.class);

        } else if ("divider".equals(code)) {
            baseBean = newBaseComponentBean(componentJSON, DividerBean.class);
        }

        return baseBean;
    }

    private static BaseComponentBean getImageBean(JSONObject componentJSON) {
        BaseComponentBean baseBean = null;

        String code = componentJSON.getString("code");
        if ("imageSwiper".equals(code)) {

            baseBean = newBaseComponentBean(componentJSON, ImageSwiperBean.class);

        } else if ("imageSlide".equals(code)) {

            baseBean = newBaseComponentBean(componentJSON, ImageSlideComponentBean.class);

        } else if ("imageTile".equals(code)) {

            baseBean = newBaseComponentBean(componentJSON, ImageTilingComponentBean.class);
        }

        return baseBean;
    }

    private static BaseComponentBean getContainerBean(JSONObject componentJSON) {

        BaseComponentBean baseBean = null;
        // Containers are built by their own constructors from the JSON object instead of the
        // string round-trip that other beans use.
        if ("column".equals(componentJSON.getString("code"))) {
            baseBean = new ColumnBean(componentJSON);
        } else if ("tabs".equals(componentJSON.getString("code"))) {
            baseBean = new TabsBean(componentJSON);
        }
        return baseBean;
    }

    private static BaseComponentBean getTuwenBean(JSONObject componentJSON) {
        BaseComponentBean baseBean = null;
        String code = componentJSON.getString("code");
        if ("tuwenHorizontal".equals(code)) {
            baseBean = newBaseComponentBean(componentJSON, ImageTextHorizontalBean.class);
        } else if ("tuwenVertical".equals(code)) {
            baseBean = newBaseComponentBean(componentJSON, ImageTextVerticalBean.class);
        } else if ("tuwenArea".equals(code)) {
            baseBean = newBaseComponentBean(componentJSON, ImageTextAreaBean.class);
        } else if ("tuwenDetail".equals(code)) {
            baseBean = newBaseComponentBean(componentJSON, ImageTextDetailBean.class);
        } else if ("gongge".equals(code)) {
            baseBean = newBaseComponentBean(componentJSON, TuwenGonggeBean.class);
        }

        return baseBean;
    }

    private static BaseComponentBean getTextComponentBean(JSONObject componentJSON) {
        BaseComponentBean baseBean = null;
        String code = componentJSON.getString("code");
        if ("textArea".equals(code)) {
            baseBean = newBaseComponentBean(componentJSON, TextAreaComponentBean.class);
        } else if ("textList".equals(code)) {
            baseBean = newBaseComponentBean(componentJSON, TextListComponentBean.class);
        }
        return baseBean;
    }

    private static BaseComponentBean getTitleComponentBean(JSONObject componentJSON) {
        BaseComponentBean baseBean = null;
        String code = componentJSON.getString("code");
        if ("mainSubTitle".equals(code)) {
            baseBean = newBaseComponentBean(componentJSON, MainSubTitleComponentBean.class);
        } else if ("dividerTitle".equals(code)) {
            baseBean = newBaseComponentBean(componentJSON, DividerTitleComponentBean.class);
        }
        return baseBean;
    }

    // 将组件JSON转换成指定类型的bean
    private static <T extends BaseComponentBean> T newBaseComponentBean(JSONObject componentJSON, Class<T> clzz) {
        // Serializes the JSON object back to a string so that JSONUtil can map it onto the
        // requested bean class.
        return JSONUtil.json2Bean(componentJSON.toJSONString(), clzz);
    }
}
