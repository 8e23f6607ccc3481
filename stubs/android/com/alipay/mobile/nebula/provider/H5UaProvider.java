/*
 * Stand-in for mPaaS Nebula's H5UaProvider (the host framework is not served): the user agent of the container's
 * pages, made from the WebView's default one.
 */
package com.alipay.mobile.nebula.provider;

public interface H5UaProvider {

    String getUa(String defaultUa);
}
