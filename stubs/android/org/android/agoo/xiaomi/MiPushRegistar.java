/*
 * Stand-in for Umeng push's Xiaomi vendor channel registrar (not served): the channel needs Xiaomi's push service, which
 * is not here, so it registers nothing and says so in the log; pushes keep coming through Umeng's own channel.
 */
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegistar", "Xiaomi push service not present: channel not registered");
    }
}
