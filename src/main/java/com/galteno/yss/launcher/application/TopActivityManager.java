/*
 * Tracks the most recently created or resumed Activity in a static weak reference, fed by
 * lifecycle callbacks registered on the Application.
 */
package com.galteno.yss.launcher.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * 记录当前最上层的 Activity
 */
public class TopActivityManager implements Application.ActivityLifecycleCallbacks {

    /**
     * The reference is weak so a finished activity can still be collected even if it is never
     * cleared here.
     */
    private static WeakReference<Activity> topActivity;

    public static Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }

    private static void setTopActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        setTopActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setTopActivity(activity);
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
        // This clears only when the destroyed activity is still the tracked one: if B was created
        // over A and A is then destroyed, B stays. After a clear, getTopActivity returns null
        // until another activity is created or resumed.
        if (getTopActivity() == activity) {
            topActivity = null;
        }
    }
}
