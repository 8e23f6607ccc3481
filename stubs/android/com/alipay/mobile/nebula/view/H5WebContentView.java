/*
 * Stand-in for mPaaS Nebula's H5WebContentView (the host framework is not served): the view that holds a page's web
 * content. The app's view provider makes none.
 */
package com.alipay.mobile.nebula.view;

public interface H5WebContentView {
}
