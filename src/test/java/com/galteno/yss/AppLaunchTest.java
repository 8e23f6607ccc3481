/*
 * Checks three things about the app as Robolectric starts it. The application is the app's own
 * singleton. The package's launcher intent names the splash activity. That activity can be created
 * and set up with a window.
 */
package com.galteno.yss;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.galteno.yss.launcher.application.OnecodeApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {

    @Test
    public void applicationStartsAndLauncherActivityIsCreated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, OnecodeApplication.getInstance());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals("com.galteno.yss.launcher.SplashActivity", launch.getComponent().getClassName());
        // The class is loaded by the intent's name, so the activity built is whatever the manifest
        // declares as launcher.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        assertNotNull(activity.getWindow().getDecorView());
    }
}
