/*
 * Stand-in for mPaaS Nebula's H5PullHeaderView (the host framework is not served): the header shown when a page is
 * pulled down. The app's view provider makes none.
 */
package com.alipay.mobile.nebula.view;

public interface H5PullHeaderView {
}
