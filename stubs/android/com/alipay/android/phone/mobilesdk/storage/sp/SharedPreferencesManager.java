/*
 * Stand-in for mPaaS storage's SharedPreferencesManager (the host framework is not served): hands out one
 * APSharedPreferences per file name (a pending edit stays with it until commit/apply); the app assigns getInstance(...) to both types.
 */
package com.alipay.android.phone.mobilesdk.storage.sp;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SharedPreferencesManager extends APSharedPreferences {

    private static final Map<String, SharedPreferencesManager> INSTANCES = new HashMap<>();

    private final Context application;

    private SharedPreferencesManager(Context context, String name) {
        super(context, name);
        application = context.getApplicationContext();
    }

    public static synchronized SharedPreferencesManager getInstance(Context context, String name) {
        SharedPreferencesManager manager = INSTANCES.get(name);
        if (manager == null || manager.application != context.getApplicationContext()) {
            manager = new SharedPreferencesManager(context, name);
            INSTANCES.put(name, manager);
        }
        return manager;
    }
}
