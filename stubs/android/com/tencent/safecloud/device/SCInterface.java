/*
 * Stand-in for Tencent safecloud's device token interface SCInterface (not served): a device token comes from
 * Tencent's device-security service, which is not here. init answers the callback's onFail with ERROR_NO_SERVICE
 * (the reason goes to ErrorManager), and getToken has no token to give (null).
 */
package com.tencent.safecloud.device;

import android.content.Context;

import com.tencent.safecloud.device.openlib.ErrorManager;
import com.tencent.safecloud.device.openlib.SCCallback;

public class SCInterface {

    public static final int ERROR_NO_SERVICE = -1;

    public static final SCInterface instance = new SCInterface();

    /** Starts making the device token; the callback hears how it ended. */
    public void init(Context context, SCCallback callback) {
        ErrorManager.add("device-security service not present: no device token");
        callback.onFail(ERROR_NO_SERVICE);
    }

    public String getToken() {
        return null;
    }
}
