/*
 * Returns device and screen details to the web page: OS version, the fixed platform "android", app
 * version, screen width and height, status bar height and navigation bar height, and it logs the
 * same JSON before sending it.
 */
package com.galteno.yss.launcher.h5.plugin;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.galteno.baselib.utils.DensityUtil;
import com.galteno.yss.common.api.utils.Utils;
import com.galteno.yss.launcher.util.LauncherUtils;

public class H5GetDeviceInfo extends H5SimplePlugin {

    public static final String h5Even = LauncherUtils.mergeH5Event("getAppDeviceInfo");

    @Override
    public void onInitialize(H5CoreNode h5CoreNode) {
        super.onInitialize(h5CoreNode);
    }


    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("getAppDeviceInfo");
    }


    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext h5BridgeContext) {
        if (event.getAction().equals("getAppDeviceInfo")) {

            JSONObject result = new JSONObject();
            result.put("version", Utils.getOSVersion());
            result.put("platform", "android");
            result.put("appVersion", LauncherUtils.getVersionName(event.getActivity()));
            // Numeric values are turned into strings, so the page gets, for example, "1080" and
            // not the number 1080.
            result.put("screenWidth", String.valueOf(DensityUtil.getScreenWidth(event.getActivity())));
            result.put("screenHeight", String.valueOf(DensityUtil.getScreenHeight(event.getActivity())));
            result.put("statusBarHeight", String.valueOf(LauncherUtils.getStatusBarByReflex(event.getActivity())));
            result.put("bottomBarHeight", String.valueOf(LauncherUtils.getNavigationBarHeight(event.getActivity())));
            // safeAreaHeight is given the same navigation bar height as bottomBarHeight.
            result.put("safeAreaHeight", String.valueOf(LauncherUtils.getNavigationBarHeight(event.getActivity())));

            // The trace log entry is tagged "deviceInfo" and holds the same JSON that is sent to
            // the page.
            LoggerFactory.getTraceLogger().debug("deviceInfo", result.toJSONString());
            h5BridgeContext.sendBridgeResult(result);
        }

        // Returns true even for an action that does not match, so the event counts as handled.
        return true;
    }

}
