/*
 * Stand-in for mPaaS LBS's LBSLocationManagerProxy (the host framework is not served): answers a request once, with
 * the newest last known fix of Android's enabled location providers, or onLocationFailed(NO_FIX) when there is none
 * (or the app may not read it).
 */
package com.alipay.mobile.common.lbs;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;

public class LBSLocationManagerProxy {

    private static final int NO_FIX = 1;
    private static final LBSLocationManagerProxy INSTANCE = new LBSLocationManagerProxy();

    public static LBSLocationManagerProxy getInstance() {
        return INSTANCE;
    }

    public void requestLocationUpdates(Context context, LBSLocationListener listener) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (fix == null || last.getTime() > fix.getTime())) {
                    fix = last;
                }
            }
        } catch (SecurityException e) {
            fix = null;
        }
        if (fix == null) {
            listener.onLocationFailed(NO_FIX);
            return;
        }
        Address address = null;
        try {
            List<Address> found = Geocoder.isPresent()
                    ? new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1) : null;
            address = found == null || found.isEmpty() ? null : found.get(0);
        } catch (IOException e) {
            address = null;
        }
        listener.onLocationUpdate(new LBSLocation(fix, address));
    }

    /** A request is answered once, so there are no further updates to stop. */
    public void removeUpdates(Context context, LBSLocationListener listener) {
    }
}
