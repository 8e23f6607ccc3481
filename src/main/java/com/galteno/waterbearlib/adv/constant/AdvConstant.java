/*
 * String constants for ad type, trigger, display type and argument keys. The ad dialog compares
 * AdvBean's type and displayType against these values with equals, so the bean's strings must
 * match exactly, case included.
 */
package com.galteno.waterbearlib.adv.constant;

public interface AdvConstant {

    interface ADV_TYPE {
        String TYPE_TEXT = "TEXT";//文字
        String TYPE_IMG = "IMAGE";//单图片
        String TYPE_MULTIPLE_IMAGE = "MULTIPLE_IMAGE";//多图
    }

    interface ADV_TRIGGER_TYPE {
        String TRIGGER_ON_LAUNCH = "ON_LAUNCH";//打开app弹广告
        String TRIGGER_ON_NATIVE_PAGE = "ON_NATIVE_PAGE";//跳转到app本地页面
        String TRIGGER_ON_LINK = "ON_LINK";//从链接（浏览器或deeplink）跳转到app
    }

    /**
     * Only FullScreen is tested in the dialog; Popover, Text and any other value get the centered
     * card layout.
     */
    interface ADV_DISPLAY_TYPE {
        String DISPLAY_TYPE_POPOVER = "Popover";//弹窗卡片
        String DISPLAY_TYPE_TEXT = "Text";//文字弹出
        String DISPLAY_TYPE_FULLSCREEN = "FullScreen";//全屏广告
    }

    interface ADV_BUNDLE {
        String KEY_ADVBEAN = "advbean";//advbean参数key
        String KEY_ADVMAIDIANSHOWBEAN = "advMaiDianShowBean";//广告展示上报参数
        String KEY_ADVMAIDIANCLICKBEAN = "advMaiDianClickBean";//广告点击上报参数
    }

}
