/*
 * Reports link-click analytics events with the same payload to two backends, the mPaaS logger and
 * UM. Each report builds a map of the app version, the page title and code held in BaseConfig, a
 * fixed ANDROID channel, the link name and url, and blank H5 page fields, all under the event id
 * clickLink. The string overloads send without checks, while the LinkConfig overloads first drop
 * null, disabled or url-less links. The maidian methods call the mPaaS and UM variants one after
 * the other, so each click is counted once per backend.
 */
package com.galteno.yss.launcher.util;

import android.text.TextUtils;

import com.galteno.common.UMUtil;
import com.galteno.waterbearlib.floor.customize.common.LinkConfig;
import com.galteno.yss.common.api.utils.Utils;
import com.galteno.yss.launcher.constant.BaseConfig;
import com.mpaas.mas.adapter.api.MPLogger;

import java.util.HashMap;
import java.util.Map;

public class MaiDianHelper {

    /**
     * 微光埋点
     */
    public static void mpaasMaidian(String name, String url) {
        Map<String, String> maiDianMap = new HashMap<>();
        maiDianMap.put("version", String.valueOf(LauncherUtils.getVersionName(Utils.getContext())));
        // Page title and code come from mutable static fields, so the event records whatever
        // BaseConfig holds at call time.
        maiDianMap.put("pageTitle", BaseConfig.UM_PAGETITLE);
        maiDianMap.put("pageCode", BaseConfig.UM_PAGECODE);
        maiDianMap.put("channel", "ANDROID");
        // Concatenating with "" turns a null name or url into the text "null" rather than storing
        // a null value in the map.
        maiDianMap.put("name", "" + name);
        maiDianMap.put("url", "" + url);
        maiDianMap.put("h5PageTitle", "");
        maiDianMap.put("h5PageCode", "");
        // Logs under event id clickLink and category statistics, then calls uploadAll after every
        // single event.
        MPLogger.event("clickLink", "statistics", maiDianMap);
        MPLogger.uploadAll();
    }

    /**
     * UM埋点
     */
    public static void UMmaidian(String name, String url) {
        Map<String, String> maiDianMap = new HashMap<>();
        maiDianMap.put("version", String.valueOf(LauncherUtils.getVersionName(Utils.getContext())));
        maiDianMap.put("pageTitle", BaseConfig.UM_PAGETITLE);
        maiDianMap.put("pageCode", BaseConfig.UM_PAGECODE);
        maiDianMap.put("channel", "ANDROID");
        maiDianMap.put("name", "" + name);
        maiDianMap.put("url", "" + url);
        maiDianMap.put("h5PageTitle", "");
        maiDianMap.put("h5PageCode", "");
        UMUtil.onEventObject(Utils.getApplication(), "clickLink", maiDianMap);
    }

    public static void maidian(String name, String url) {
        mpaasMaidian(name, url);
        UMmaidian(name, url);
    }

    /**
     * 微光类型埋点
     */
    public static void mpaasMaidian(LinkConfig linkConfig) {
        // Skips links that are null, have a non-zero appDisable, or have no appUrl. For example,
        // appDisable 1 with a valid url sends nothing.
        if (linkConfig == null) {
            return;
        }
        if (linkConfig.appDisable != 0) {
            return;
        }
        if (TextUtils.isEmpty(linkConfig.appUrl)) {
            return;
        }
        Map<String, String> maiDianMap = new HashMap<>();
        maiDianMap.put("version", String.valueOf(LauncherUtils.getVersionName(Utils.getContext())));
        maiDianMap.put("pageTitle", BaseConfig.UM_PAGETITLE);
        maiDianMap.put("pageCode", BaseConfig.UM_PAGECODE);
        maiDianMap.put("channel", "ANDROID");
        maiDianMap.put("name", "" + linkConfig.urlName);
        maiDianMap.put("url", "" + linkConfig.appUrl);
        maiDianMap.put("h5PageTitle", "");
        maiDianMap.put("h5PageCode", "");
        MPLogger.event("clickLink", "statistics", maiDianMap);
        MPLogger.uploadAll();
    }

    /**
     * UM类型埋点
     */
    public static void UMmaidian(LinkConfig linkConfig) {
        if (linkConfig == null) {
            return;
        }
        if (linkConfig.appDisable != 0) {
            return;
        }
        if (TextUtils.isEmpty(linkConfig.appUrl)) {
            return;
        }
        Map<String, String> maiDianMap = new HashMap<>();
        maiDianMap.put("version", String.valueOf(LauncherUtils.getVersionName(Utils.getContext())));
        maiDianMap.put("pageTitle", BaseConfig.UM_PAGETITLE);
        maiDianMap.put("pageCode", BaseConfig.UM_PAGECODE);
        maiDianMap.put("channel", "ANDROID");
        maiDianMap.put("name", "" + linkConfig.urlName);
        maiDianMap.put("url", "" + linkConfig.appUrl);
        maiDianMap.put("h5PageTitle", "");
        maiDianMap.put("h5PageCode", "");
        UMUtil.onEventObject(Utils.getApplication(), "clickLink", maiDianMap);
    }

    /**
     * Both variants repeat the same guard checks, so a filtered link reaches neither backend.
     */
    public static void maidian(LinkConfig linkConfig) {
        mpaasMaidian(linkConfig);
        UMmaidian(linkConfig);
    }
}
