/*
 * Tells the Nebula H5 container which views to build. Only the title bar is supplied, as a
 * NewH5TitleViewImpl. The nav menu, pull header and web content factories all return null.
 */
package com.galteno.yss.launcher.impl;

import android.content.Context;
import android.view.ViewGroup;

import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.view.H5NavMenuView;
import com.alipay.mobile.nebula.view.H5PullHeaderView;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.alipay.mobile.nebula.view.H5WebContentView;

public class H5ViewProviderImpl implements H5ViewProvider{

    @Override
    public H5TitleView createTitleView(Context context) {
        // Each call makes a new title view bound to the given context, so no view is shared
        // between pages.
        H5TitleView h5TitleView = new NewH5TitleViewImpl(context);
        return h5TitleView;
    }
    @Override
    public H5NavMenuView createNavMenu() {
        return null;
    }

    @Override
    public H5PullHeaderView createPullHeaderView(Context context, ViewGroup parent) {
        return null;
    }

    @Override
    public H5WebContentView createWebContentView(Context context) {
        return null;
    }
}
