package com.galteno.yss.launcher.application;

import android.content.ComponentName;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of binding a service, for every test and the start: Robolectric takes a class named Test + the
 * manifest's application class in its package as the application. Umeng push (started by the app) binds its own
 * services, which a device connects under their component name (the SDK reads it); Robolectric connects a null one
 * unless told, and reports a disconnection on unbind, which a device does not.
 */
public class TestOnecodeApplication extends OnecodeApplication {

    @Override
    public void onCreate() {
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, "com.taobao.accs.data.MsgDistributeService"), null);
        shadowOf(this).setUnbindServiceCallsOnServiceDisconnected(false);
        super.onCreate();
    }
}
