/*
 * Stand-in for mPaaS Nebula's H5NavMenuView (the host framework is not served): the menu of a page's title bar. The
 * app's view provider makes none.
 */
package com.alipay.mobile.nebula.view;

public interface H5NavMenuView {
}
