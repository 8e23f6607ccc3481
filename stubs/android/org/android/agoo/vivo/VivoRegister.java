/*
 * Stand-in for Umeng push's vivo vendor channel registrar (not served): the channel needs vivo's push service, which
 * is not here, so it registers nothing and says so in the log; pushes keep coming through Umeng's own channel.
 */
package org.android.agoo.vivo;

import android.content.Context;
import android.util.Log;

public class VivoRegister {

    public static void register(Context context) {
        Log.i("VivoRegister", "vivo push service not present: channel not registered");
    }
}
