/*
 * Stand-in for Umeng push's OPPO vendor channel registrar (not served): the channel needs OPPO's push service, which
 * is not here, so it registers nothing and says so in the log; pushes keep coming through Umeng's own channel.
 */
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
        Log.i("OppoRegister", "OPPO push service not present: channel not registered");
    }
}
