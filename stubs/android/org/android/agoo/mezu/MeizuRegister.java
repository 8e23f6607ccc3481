/*
 * Stand-in for Umeng push's Meizu vendor channel registrar (not served): the channel needs Meizu's push service, which
 * is not here, so it registers nothing and says so in the log; pushes keep coming through Umeng's own channel.
 */
package org.android.agoo.mezu;

import android.content.Context;
import android.util.Log;

public class MeizuRegister {

    public static void register(Context context, String appId, String appKey) {
        Log.i("MeizuRegister", "Meizu push service not present: channel not registered");
    }
}
