/*
 * Stand-in for mPaaS LBS's LBSLocation (the host framework is not served): a fix from Android's LocationManager, with
 * the address Android's Geocoder gives for it (null when it gives none).
 */
package com.alipay.mobile.common.lbs;

import android.location.Address;
import android.location.Location;

public class LBSLocation {

    private final Location location;
    private final Address address;

    LBSLocation(Location location, Address address) {
        this.location = location;
        this.address = address;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public String getAddress() {
        return address == null ? null : address.getAddressLine(0);
    }

    public String getDistrict() {
        return address == null ? null : address.getSubLocality();
    }
}
