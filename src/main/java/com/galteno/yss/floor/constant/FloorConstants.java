/*
 * Groups fixed string keys into nested interfaces: component codes, a component type, click kinds
 * with native actions, and storage key prefixes.
 */
package com.galteno.yss.floor.constant;

public interface FloorConstants {

    interface Code {
        String APP_SEARCH_BAR = "appSearchBar";//搜索栏code
        String APP_SHOP_SEARCH_BAR = "appShopSearchBar";//搜索栏code
        String APP_MY_INFO = "appMyInfo";//我的信息code
        String APP_WORK_MY_ID_CARD = "appMyIdCard";
    }

    interface Type {
        String CUSTOM = "custom";//自定义组件类型

    }

    interface ClickType{
        String NATIVE = "native";
        String JSAPI = "jsapi";
        String ONLINE = "online";
        String OFFLINE = "offline";

        interface Native {
            String QRSCAN = "qrscan";
            String SETTING = "setting";
        }

    }

    /**
     * Both values end in an underscore, so they read as prefixes to which an identifier is
     * appended.
     */
    interface DBKey{
        String KEY_FLOOR_INFO = "floor_info_";
        String KEY_FLOOR_VERSION = "floor_version_";
    }
}
