/*
 * Receives Umeng's click callbacks for its own push channel. Custom actions, activity opens and
 * URL opens all go to one DefaultProgressNotification, so the payload's after_open field picks the
 * target, not which callback fired. The extra string is handled separately as a floor link config.
 * Notifications are returned unchanged.
 */
package com.galteno.yss.launcher.push;

import android.app.Notification;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.galteno.common.UMUtil;
import com.galteno.waterbearlib.floor.customize.common.LinkConfig;
import com.galteno.yss.floor.utils.FloorClickUtil;
import com.galteno.yss.launcher.bean.UmengPushBean;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 友盟自有通道的通知点击 (UMServiceImpl 的点击处理): 与厂商通道 (MipushTestActivity) 一样交给 DefaultProgressNotification 打开消息指定的页面;
 * extra 中的 linkConfig 按楼层链接打开
 */
public class UmengPushCallBack implements UMUtil.CallBack {

    /**
     * Created once per callback object and shared by all three click paths.
     */
    private final DefaultProgressNotification defaultProgressNotification;

    public UmengPushCallBack(Context context) {
        defaultProgressNotification = new DefaultProgressNotification(context);
    }

    /**
     * The whole message JSON is re-serialized and mapped by Gson onto UmengPushBean. If the
     * message has no body, after_open falls back to launching the app.
     */
    private void afterOpen(Context context, JSONObject msg) {
        defaultProgressNotification.after_open(context, new Gson().fromJson(msg.toString(), UmengPushBean.class));
    }

    /**
     * A custom action is handled the same way as a notification click.
     */
    @Override
    public void dealWithCustomAction(Context context, JSONObject msg) {
        afterOpen(context, msg);
    }

    /**
     * 通知由友盟默认处理展示
     */
    @Override
    public void dealWithNotificationMessage(Context context, JSONObject msg) {
    }

    /**
     * 应用由友盟的 launchApp 打开
     */
    @Override
    public void launchApp(Context context, JSONObject msg) {
    }

    /**
     * Routes through after_open, so the payload's after_open field can still send an activity
     * callback to a URL.
     */
    @Override
    public void openActivity(Context context, JSONObject msg) {
        afterOpen(context, msg);
    }

    /**
     * Same routing as openActivity: the payload, not the callback, picks the target.
     */
    @Override
    public void openUrl(Context context, JSONObject msg) {
        afterOpen(context, msg);
    }

    /**
     * The extra is parsed with fastjson into a LinkConfig and opened as a floor click.
     */
    @Override
    public void handlerExtra(Context context, String extra) {
        FloorClickUtil.Click(context, JSON.parseObject(extra, LinkConfig.class));
    }

    @Override
    public Notification getNotification(Context context, Notification msg) {
        // The notification is returned as given, so Umeng's built-in layout is kept.
        return msg;
    }
}
