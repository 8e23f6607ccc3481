/*
 * Holds the Application passed to init in a static field; before init, getApplication returns null
 * and getContext throws NullPointerException.
 */
package com.galteno.baselib.utils;

import android.app.Application;
import android.content.Context;

public class ContextHolder {
    private static Application sApplication;

    public  static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static Context getContext() {
        return sApplication.getApplicationContext();
    }
}
