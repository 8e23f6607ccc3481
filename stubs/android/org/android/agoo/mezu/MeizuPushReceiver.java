/*
 * Stand-in for Umeng push's MeizuPushReceiver (not served): the receiver for the Meizu push service's broadcasts.
 * That service is not here and its message format is not known to this stand-in, so a broadcast is logged and
 * handed on to nobody.
 */
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("MeizuPushReceiver", "Meizu push broadcast not handled: " + intent.getAction());
    }
}
