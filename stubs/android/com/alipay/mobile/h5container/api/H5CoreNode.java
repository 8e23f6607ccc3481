/*
 * Stand-in for mPaaS Nebula's H5CoreNode (the host framework is not served): what a plugin is attached to; in the
 * stand-in container that is always an H5Page.
 */
package com.alipay.mobile.h5container.api;

public interface H5CoreNode {
}
