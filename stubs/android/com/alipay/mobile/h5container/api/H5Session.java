/*
 * Stand-in for mPaaS Nebula's H5Session (the host framework is not served): the pages of one H5 app, whose web
 * provider serves the app's offline package. The stand-in container has no offline packages and so no sessions.
 */
package com.alipay.mobile.h5container.api;

import com.alipay.mobile.nebula.appcenter.api.H5ContentProvider;

public interface H5Session {

    H5ContentProvider getWebProvider();
}
