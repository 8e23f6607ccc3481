/*
 * Supplies creators that register the app's own component bean classes with the floor parser. Each
 * static method returns a new anonymous IComponentTypeCreator pairing a bean class with a code
 * string and the type custom. The configuration class calls these to fill its included and
 * excluded creator arrays, and every call builds a fresh object.
 */
package com.galteno.yss.floor.config;

import com.galteno.waterbearlib.floor.parser.typeadapter.IComponentTypeCreator;
import com.galteno.yss.floor.custom.model.AppHomeSearchBean;
import com.galteno.yss.floor.custom.model.AppMineInfoBean;
import com.galteno.yss.floor.custom.model.AppShopSearchBarBean;
import com.galteno.yss.floor.custom.model.AppWorkMyIdCardBean;

/**
 * 自定义组件类型注册工厂
 *
 */
public class CustomComponentTypeFactory {

    /**
     * Returned as the raw type, so callers lose the generic bean type and get unchecked use of
     * componentClass.
     */
    public static IComponentTypeCreator appShopSearchBar() {
        return new IComponentTypeCreator<AppShopSearchBarBean>() {

            @Override
            public Class<AppShopSearchBarBean> componentClass() {
                return AppShopSearchBarBean.class;
            }

            @Override
            public String code() {
                // Code for the shop search bar bean; the code strings in this class do not always
                // match their method names.
                return "appShopSearchBar";
            }

            @Override
            public String type() {
                // Every creator in this class returns the same type string, custom.
                return "custom";
            }
        };
    }

    public static IComponentTypeCreator appMineInfo() {
        return new IComponentTypeCreator<AppMineInfoBean>() {

            @Override
            public Class<AppMineInfoBean> componentClass() {
                return AppMineInfoBean.class;
            }

            @Override
            public String code() {
                // Code is appMyInfo although the factory method is named appMineInfo.
                return "appMyInfo";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    public static IComponentTypeCreator appHomeSearchBar() {
        return new IComponentTypeCreator<AppHomeSearchBean>() {

            @Override
            public Class<AppHomeSearchBean> componentClass() {
                return AppHomeSearchBean.class;
            }

            @Override
            public String code() {
                // Code is appSearchBar, not appHomeSearchBar.
                return "appSearchBar";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    public static IComponentTypeCreator appWorkMyIdCard() {
        return new IComponentTypeCreator<AppWorkMyIdCardBean>() {

            @Override
            public Class<AppWorkMyIdCardBean> componentClass() {
                return AppWorkMyIdCardBean.class;
            }

            @Override
            public String code() {
                return "appMyIdCard";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

}
