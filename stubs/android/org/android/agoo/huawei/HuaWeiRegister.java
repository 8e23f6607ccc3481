/*
 * Stand-in for Umeng push's Huawei vendor channel registrar (not served): the channel needs Huawei's push service, which
 * is not here, so it registers nothing and says so in the log; pushes keep coming through Umeng's own channel.
 */
package org.android.agoo.huawei;

import android.app.Application;
import android.util.Log;

public class HuaWeiRegister {

    public static void register(Application application) {
        Log.i("HuaWeiRegister", "Huawei push service not present: channel not registered");
    }
}
