/*
 * Answers the H5 calDistance bridge action with the distance between a coordinate sent by the page
 * and the device's current location. handleEvent first checks coarse-location permission. Without
 * it, it requests the permission and replies at once with success false, so the page has to call
 * again after the user grants it. With permission, it starts location updates and replies from the
 * listener. The listener removes itself on its first update or failure, so each call produces one
 * reply.
 */
package com.galteno.yss.launcher.h5.plugin;

import android.Manifest;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.galteno.yss.launcher.util.GPSUtil;
import com.galteno.yss.launcher.util.LauncherUtils;
import com.galteno.yss.launcher.util.PermissionUtils;

public class H5CalDistancePlugin extends H5SimplePlugin {
    /**
     * Built by LauncherUtils.mergeH5Event from the one action this plugin adds to its filter in
     * onPrepare.
     */
    public static final String h5Even = LauncherUtils.mergeH5Event("calDistance");


    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("calDistance");
    }

    @Override
    public boolean handleEvent(final H5Event event, final H5BridgeContext context) {
        if (event.getAction().equals("calDistance")) {
            final JSONObject param = new JSONObject();
            // The target coordinate is read before the permission check and captured by the
            // anonymous listener, which compares it with the device fix.
            final double lat = event.getParam().getDouble("latitude");
            final double lon = event.getParam().getDouble("longitude");


            if (!PermissionUtils.checkPermissions(event.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // The reply below is sent without waiting for the user's answer to this request.
                PermissionUtils.requestPermissions(event.getActivity(), 3, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
                param.put("messgae", "未申请权限，请同意后重新获取");
                // On this path "success" is sent as a boolean, as in the location callbacks.
                param.put("success", false);
                context.sendBridgeResult("result", param);
            } else {

                LBSLocationManagerProxy.getInstance().requestLocationUpdates(event.getActivity(), new LBSLocationListener() {

                    @Override
                    public void onLocationUpdate(LBSLocation location) {
                        // Unregistering on the first callback keeps the reply single; further
                        // fixes would otherwise call sendBridgeResult again on the same context.
                        LBSLocationManagerProxy.getInstance().removeUpdates(event.getActivity(), this);

                        double lon2 = location.getLongitude();
                        double lat2 = location.getLatitude();
                        Float distance = AMapUtils.calculateLineDistance(new LatLng(lat, lon), new LatLng(lat2, lon2));
                        // Only this GPSUtil result is reported as value. It is called with the
                        // device longitude and latitude first and the target pair second.
                        Double distance2 = GPSUtil.getDistance(lon2, lat2, lon, lat);
                        param.put("value", distance2);
                        param.put("success", true);
                        context.sendBridgeResult(param);
                    }

                    @Override
                    public void onLocationFailed(int i) {
                        // Failure also unregisters the listener, and the page gets success false
                        // with a message instead of a value.
                        LBSLocationManagerProxy.getInstance().removeUpdates(event.getActivity(), this);
                        param.put("messgae", "网络不佳");
                        param.put("success", false);
                        context.sendBridgeResult(param);
                    }
                });


            }

        }
        return true;
    }


}
