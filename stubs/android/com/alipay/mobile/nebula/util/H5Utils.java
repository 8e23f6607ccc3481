/*
 * Stand-in for mPaaS Nebula's H5Utils (the host framework is not served): the framework's services, the container's
 * providers, null-safe reads of a page's JSON parameters and running a task on the main thread.
 */
package com.alipay.mobile.nebula.util;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.service.H5Service;

public class H5Utils {

    public static Object findServiceByInterface(String name) {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(name);
    }

    public static void setProvider(String name, Object provider) {
        ((H5Service) findServiceByInterface(H5Service.class.getName())).getProviderManager().setProvider(name, provider);
    }

    public static JSONObject getJSONObject(JSONObject object, String key, JSONObject defaultValue) {
        Object value = object == null ? null : object.get(key);
        return value instanceof JSONObject ? (JSONObject) value : defaultValue;
    }

    public static String getString(JSONObject object, String key) {
        Object value = object == null ? null : object.get(key);
        return value == null ? "" : value.toString();
    }

    public static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
