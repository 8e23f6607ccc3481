package com.galteno.yss.launcher.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 友盟推送消息 (点击通知时 intent 的 "body"), 用 Gson 解析, 经 intent 传给 SplashActivity / MainActivity。
 */
public class UmengPushBean implements Serializable {
    public String msg_id;
    public String display_type;
    public Body body;
    public Map<String, String> extra;

    public static class Body implements Serializable {
        public String ticker;
        public String title;
        public String text;
        /**
         * go_app / go_url / go_activity / go_custom
         */
        public String after_open;
        public String url;
        public String activity;
        public String custom;
    }
}
