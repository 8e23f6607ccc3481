package com.galteno.yss;

import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.concurrent.Executor;

/**
 * The host's part of binding a service, for every test and the start (robolectric.properties): as on a device, a bind
 * to a service that the manifest does not declare fails at once. Robolectric would connect it with a null component,
 * which Umeng push (started with the app, its threads outliving each test) reads when it binds its own services.
 */
@Implements(Instrumentation.class)
public class ShadowHostInstrumentation extends ShadowInstrumentation {

    @Override
    protected boolean bindService(Intent intent, ServiceConnection serviceConnection, int flags) {
        return declared(intent) && super.bindService(intent, serviceConnection, flags);
    }

    @Override
    protected boolean bindService(Intent intent, int flags, Executor executor, ServiceConnection serviceConnection) {
        return declared(intent) && super.bindService(intent, flags, executor, serviceConnection);
    }

    private static boolean declared(Intent intent) {
        Context system = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getSystemContext();
        return system.getPackageManager().resolveService(intent, 0) != null;
    }
}
