/*
 * Stand-in for mPaaS Nebula's H5ImageProvider (the host framework is not served): loads an image for a page.
 */
package com.alipay.mobile.nebula.provider;

import com.alipay.mobile.h5container.api.H5ImageListener;

public interface H5ImageProvider {

    void loadImageKeepSize(String url, H5ImageListener listener);
}
