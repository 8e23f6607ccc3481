/*
 * Stand-in for mPaaS Nebula's H5TitleView (the host framework is not served): a page's title bar; the page shows its
 * content view above the web content.
 */
package com.alipay.mobile.nebula.view;

import android.view.View;

public interface H5TitleView {

    View getContentView();
}
