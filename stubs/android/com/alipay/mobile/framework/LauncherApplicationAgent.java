/*
 * Stand-in for mPaaS's LauncherApplicationAgent (the host framework is not served): holds the app's Application and
 * the one MicroApplicationContext. The real host starts the app itself; here the app's start hands the framework its
 * Application with init(Application), before anything asks for a context, a service or the top activity.
 */
package com.alipay.mobile.framework;

import android.app.Application;

public class LauncherApplicationAgent {

    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();

    private final MicroApplicationContext microApplicationContext = new MicroApplicationContext();
    private Application application;

    public static void init(Application application) {
        INSTANCE.application = application;
        application.registerActivityLifecycleCallbacks(INSTANCE.microApplicationContext);
    }

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    public Application getApplicationContext() {
        return application;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return microApplicationContext;
    }
}
