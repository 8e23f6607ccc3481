/*
 * Builds the web view user agent by adding the marker " yssApp " after the container's default
 * string.
 */
package com.galteno.yss.launcher.impl;

import com.alipay.mobile.nebula.provider.H5UaProvider;

public class H5UaProviderImpl implements H5UaProvider {

    @Override
    public String getUa(String defaultUa) {
        return defaultUa + " yssApp ";
    }
}
