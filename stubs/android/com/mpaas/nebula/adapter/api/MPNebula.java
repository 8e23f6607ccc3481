/*
 * Stand-in for mPaaS Nebula's MPNebula (the host framework is not served): startUrl opens a page of the H5 container
 * (H5Activity with the URL and the start parameters), registerH5Plugin adds a plugin class with the events it serves: a
 * page makes it when its script first calls one of them (the scope is not used: every plugin lives per page). No
 * offline package is downloaded here (an app's pages open from the package server), so updateAllApp answers at once
 * that nothing was updated.
 */
package com.mpaas.nebula.adapter.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5Activity;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.util.H5Utils;

public class MPNebula {

    public static void startUrl(String url, Bundle params) {
        Context application = LauncherApplicationAgent.getInstance().getApplicationContext();
        Intent intent = new Intent(application, H5Activity.class);
        if (params != null) {
            intent.putExtras(params);
        }
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    public static void registerH5Plugin(String className, String bundleName, String scope, String[] events) {
        ((H5Service) H5Utils.findServiceByInterface(H5Service.class.getName())).getPluginClasses().put(className, events);
    }

    public static void updateAllApp(MpaasNebulaUpdateCallback callback) {
        callback.onResult(false, false);
    }
}
