/*
 * Stand-in for mPaaS Nebula's H5AppCenterPresetProvider (the host framework is not served): the app's preset offline
 * packages. The app only sets one; the stand-in container has no offline packages and asks it nothing.
 */
package com.alipay.mobile.nebula.provider;

public interface H5AppCenterPresetProvider {
}
