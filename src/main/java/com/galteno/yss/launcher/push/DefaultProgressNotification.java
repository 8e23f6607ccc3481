/*
 * Turns a Umeng push payload into navigation. A go_url payload with a URL opens that URL in the H5
 * container. A go_activity payload with a class name starts that class in this package. Any other
 * payload, including one with no body, starts the app's launcher activity.
 */
package com.galteno.yss.launcher.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galteno.yss.launcher.bean.UmengPushBean;
import com.mpaas.nebula.adapter.api.MPNebula;

/**
 * 友盟推送点击后的跳转: 按消息 body.after_open 打开网页 (go_url)、指定页面 (go_activity), 其余 (go_app、go_custom) 打开应用
 */
public class DefaultProgressNotification {

    /**
     * 跳转都用 after_open 传入的 context
     */
    public DefaultProgressNotification(Context context) {
    }

    /**
     * The context passed here is the one used for every launch.
     */
    public void after_open(Context context, UmengPushBean umengPushBean) {
        // A null bean or body becomes an empty Body, so every check below fails and the launcher
        // intent is used.
        UmengPushBean.Body body = umengPushBean == null || umengPushBean.body == null ? new UmengPushBean.Body() : umengPushBean.body;
        // A go_url payload with an empty url does not return here and falls through to the
        // launcher intent.
        if ("go_url".equals(body.after_open) && !TextUtils.isEmpty(body.url)) {
            MPNebula.startUrl(body.url, new Bundle());
            return;
        }
        Intent intent;
        if ("go_activity".equals(body.after_open) && !TextUtils.isEmpty(body.activity)) {
            // The activity name must be a full class name inside this app's package, since
            // setClassName uses the context's package.
            intent = new Intent().setClassName(context, body.activity);
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        // NEW_TASK is required because the context here may not be an Activity, for example when a
        // push receiver or service calls this.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
