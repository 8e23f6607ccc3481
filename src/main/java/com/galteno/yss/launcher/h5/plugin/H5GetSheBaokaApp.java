/*
 * Registers the shebaokaStart action and, when the page calls it, logs the call and passes the
 * event and bridge context to jumpToSheBaoKa. The handler returns true for every action it is
 * given, whether or not the action matched.
 */
package com.galteno.yss.launcher.h5.plugin;

import android.util.Log;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.galteno.yss.launcher.util.LauncherUtils;

public class H5GetSheBaokaApp extends H5SimplePlugin {


    public static final String h5Even = LauncherUtils.mergeH5Event("shebaokaStart");

    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("shebaokaStart");
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        String action = event.getAction();
        // The first and last log lines run for any action, and the middle one runs only for
        // shebaokaStart.
        Log.d("TAG","调取jsapi成功1");
        if (action.equals("shebaokaStart")){
            Log.d("TAG","调取jsapi成功3"+"shebaokaStart");
            jumpToSheBaoKa(event,context);
        }
        Log.d("TAG","调取jsapi成功2");
        return true;
    }


    private void jumpToSheBaoKa(final H5Event event, final H5BridgeContext context){
    }
}
