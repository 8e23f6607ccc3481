/*
 * Answers the page's getAppLocation call with the device position, once, through the H5 bridge.
 * Without coarse location permission it asks the system for it and replies at once with success
 * "false" and a message asking the user to grant it and try again, so the page must call again
 * after granting. With permission it starts location updates, and the listener stops them on the
 * first update or failure, so each call gets one reply. That reply holds lng, lat, address, name
 * and success "true", or success "false" with a poor-network message. Every value in it is a
 * string, success included.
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
import com.galteno.yss.launcher.util.LauncherUtils;
import com.galteno.yss.launcher.util.PermissionUtils;

public class H5GetLoactionPlugin extends H5SimplePlugin {


    public static final String h5Event = LauncherUtils.mergeH5Event("getAppLocation");

    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("getAppLocation");
    }


    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        String action = event.getAction();
        if (action.equals("getAppLocation")){
            final JSONObject param = new JSONObject();
            // Only coarse location is checked and requested.
            if (!PermissionUtils.checkPermissions(event.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                PermissionUtils.requestPermissions(event.getActivity(), 3, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
                param.put("messgae","未申请权限，请同意后重新获取");
                param.put("success","false");
                // The reply is sent without waiting for the user's choice, so granting the
                // permission does not rerun the lookup.
                context.sendBridgeResult(param);
                return true;
            }else{
                LBSLocationManagerProxy.getInstance().requestLocationUpdates(event.getActivity(), new LBSLocationListener() {
                    @Override
                    public void onLocationUpdate(LBSLocation lbsLocation) {
                        // The listener is removed before anything else, so a later fix cannot send
                        // a second result for the same call.
                        LBSLocationManagerProxy.getInstance().removeUpdates(event.getActivity(), this);
                        double longitude = lbsLocation.getLongitude();//获取当前位置经度
                        double latitude = lbsLocation.getLatitude();//获取当前位置纬度
                        String address = lbsLocation.getAddress();
                        String name= lbsLocation.getDistrict();//获取显示区域,如街道、村名等地址
                        // Coordinates go out as decimal strings, for example 120.15 becomes
                        // "120.15", not as JSON numbers.
                        param.put("lng",String.valueOf(longitude));
                        param.put("lat",String.valueOf(latitude));
                        param.put("address",address);
                        param.put("name",name);
                        param.put("success","true");
                        context.sendBridgeResult(param);
                    }
                    @Override
                    public void onLocationFailed(int i) {
                        LBSLocationManagerProxy.getInstance().removeUpdates(event.getActivity(), this);
                        param.put("messgae","网络不佳");
                        param.put("success","false");
                        context.sendBridgeResult(param);
                    }
                });
            }
        }
        // True is returned for every action; the location result follows later from the listener.
        return true;
    }
}
