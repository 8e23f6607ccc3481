/*
 * Describes one platform SDK registered through PlatformUtil.setSdk: its kit name, app id, share
 * type and Activity.
 */
package com.galteno.common.platformModule;

import android.app.Activity;

public abstract class PlatformKit {

    abstract public void setActivity(Activity activity);
    abstract public String getKit();
    abstract public String getAppId();
    abstract public String getShareType();
    abstract public Activity getActivity();
}
