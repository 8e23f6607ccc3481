/*
 * Handles three H5 bridge actions: login opens the phone login screen, backToHome returns to a
 * main-screen tab, and appNavBar shows or hides the page's title bar. handleEvent matches action
 * names case-insensitively and returns true for every event. The page stored in onInitialize is
 * what appNavBar acts on, so that action depends on the plugin having been initialized on an
 * H5Page node. backToHome broadcasts the chosen tab index, then closes the calling activity and
 * each running activity found by reflection except the main and login activities.
 */
package com.galteno.yss.launcher.h5.plugin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.galteno.yss.launcher.activity.login.PhoneLoginActivity;
import com.galteno.yss.launcher.impl.NewH5TitleViewImpl;
import com.galteno.yss.launcher.util.LauncherUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class H5CommonPlugin extends H5SimplePlugin {

    private H5Page page;


    public static String h5even = LauncherUtils.mergeH5Event("login", "backToHome", "appNavBar");


    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
        // The cast requires the node this plugin is attached to to be an H5Page; setH5Bar later
        // reads its title bar.
        page = (H5Page) node;
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("login");
        filter.addAction("backToHome");
        filter.addAction("appNavBar");
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        String action = event.getAction();

        if (action.equalsIgnoreCase("login")) {
            jumpToLogin(event, context);
        } else if (action.equalsIgnoreCase("backToHome")) {
            backToHome(event, context);
        } else if (action.equalsIgnoreCase("appNavBar")) {
            setH5Bar(event, context);
        }
        return true;
    }


    /**
     * No result is sent back to the page for this action; the login activity is started from the
     * bridge context's activity.
     */
    private void jumpToLogin(H5Event event, H5BridgeContext context) {
        Intent intent = new Intent();
        intent.setClass(context.getActivity(), PhoneLoginActivity.class);
        context.getActivity().startActivity(intent);

    }


    /**
     * Maps page index "1".."4" to tab index "0".."3" in a "BackToHome" broadcast, so "2" becomes
     * "1". Any other value reports false and does nothing else: no broadcast, no page closes. A
     * missing "index" is treated like any other value.
     */
    private void backToHome(H5Event event, H5BridgeContext context) {
        Intent intent = new Intent("BackToHome");
        String index = event.getParam().getString("index");
        if ("1".equals(index)) {
            intent.putExtra("index", "0");
            context.sendBridgeResult("result", true);
        } else if ("2".equals(index)) {
            intent.putExtra("index", "1");
            context.sendBridgeResult("result", true);
        } else if ("3".equals(index)) {
            intent.putExtra("index", "2");
            context.sendBridgeResult("result", true);
        } else if ("4".equals(index)) {
            intent.putExtra("index", "3");
            context.sendBridgeResult("result", true);
        } else {
            context.sendBridgeResult("result", false);
            return;
        }
        event.getActivity().sendBroadcast(intent);
        event.getActivity().finish();
        // Each pass calls getAllActivitys again, so both the bound and the element come from a
        // fresh reflective snapshot; if reflection fails the list is empty and the loop does
        // nothing.
        for (int i = 0; i < getAllActivitys().size(); i++) {
            getAllActivitys().get(i).finish();
        }

    }

    /**
     * 通过反射，获取当前运行的Activity（不含主页和登录页）
     */
    private List<Activity> getAllActivitys() {
        List<Activity> mList = new ArrayList<Activity>();
        try {
            // Reads the private mActivities map of the process's ActivityThread. Any failure in
            // the lookup, including a missing field, is caught and the activities collected so far
            // are returned.
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            Object activityThread = currentActivityThreadMethod.invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);

            for (Object activityRecord : activities.values()) {
                // Each map value is an activity record whose activity field holds the instance.
                // The filter compares fully qualified class names, so subclasses of the two
                // excluded activities are still collected.
                Field activityField = activityRecord.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Object ac = activityField.get(activityRecord);
                if ((!(((Activity) ac).getClass().getName().equals("com.galteno.yss.launcher.MainActivity")))
                        && (!((Activity) ac).getClass().getName().equals("com.galteno.yss.launcher.activity.login.PhoneLoginActivity"))) {
                    mList.add((Activity) ac);
                }
                LoggerFactory.getTraceLogger().debug("getActivityName", ((Activity) ac).getClass().getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    private void setH5Bar(H5Event event, H5BridgeContext context) {
        String show = event.getParam().getString("show");
        Log.d("setH5Bar", "show: " + show);
        // The cast requires the page's title bar to be a NewH5TitleViewImpl.
        NewH5TitleViewImpl h5TitleBar = (NewH5TitleViewImpl) page.getH5TitleBar();
        // Only the exact string "false" hides the bar; a missing show parameter or any other value
        // makes it visible.
        if (TextUtils.equals(show, "false")) {
            h5TitleBar.getContentView().setVisibility(View.GONE);
        } else {
            h5TitleBar.getContentView().setVisibility(View.VISIBLE);
        }


    }

}
