/*
 * Stand-in for mPaaS's MicroApplicationContext (the host framework is not served): the framework's services by
 * interface name (task scheduling, scan, the H5 container), the activity on top (followed through the Application's
 * activity callbacks) and startApp, which opens an offline H5 app in the H5 container.
 * An app opens the page its "url" parameter names (every caller passes one), else its entry page kept at
 * file:///android_asset/h5/<appId>/index.html; the page's start parameters carry the "appId". A relative "url" is a
 * page of the app's offline package: it opens from the package server, the manifest's meta-data nebulaPackageServer
 * (the backend stand-in serves the packages).
 */
package com.alipay.mobile.framework;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.alipay.android.phone.scancode.export.ScanService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.h5container.service.H5Service;
import com.mpaas.nebula.adapter.api.MPNebula;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MicroApplicationContext implements Application.ActivityLifecycleCallbacks {

    private final Map<String, Object> services = new HashMap<>();
    private WeakReference<Activity> topActivity = new WeakReference<>(null);

    MicroApplicationContext() {
        services.put(TaskScheduleService.class.getName(), new TaskScheduleService());
        services.put(ScanService.class.getName(), new ScanService());
        services.put(H5Service.class.getName(), new H5Service());
    }

    @SuppressWarnings("unchecked")
    public <T> T findServiceByInterface(String name) {
        return (T) services.get(name);
    }

    public WeakReference<Activity> getTopActivity() {
        return topActivity;
    }

    public void startApp(String sourceAppId, String appId, Bundle params) {
        Bundle start = params == null ? new Bundle() : params;
        start.putString("appId", appId);
        String url = start.getString("url");
        if (url != null && Uri.parse(url).getScheme() == null) {
            url = packageServer() + url;
        }
        MPNebula.startUrl(url != null ? url : "file:///android_asset/h5/" + appId + "/index.html", start);
    }

    private static String packageServer() {
        Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
        try {
            return application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("nebulaPackageServer", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
