/*
 * Stand-in for mPaaS LBS's LBSLocationListener (the host framework is not served).
 */
package com.alipay.mobile.common.lbs;

public interface LBSLocationListener {

    void onLocationUpdate(LBSLocation location);

    void onLocationFailed(int errorCode);
}
