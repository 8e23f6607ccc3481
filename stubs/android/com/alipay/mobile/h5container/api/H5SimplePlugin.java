/*
 * Stand-in for mPaaS Nebula's H5SimplePlugin (the host framework is not served): a JSAPI plugin. The container creates
 * it with each page (onInitialize with the page, onPrepare to learn its actions), hands it each call of those actions
 * (handleEvent) and releases it with the page (onRelease).
 */
package com.alipay.mobile.h5container.api;

public class H5SimplePlugin {

    public void onInitialize(H5CoreNode node) {
    }

    public void onPrepare(H5EventFilter filter) {
    }

    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        return false;
    }

    public void onRelease() {
    }
}
