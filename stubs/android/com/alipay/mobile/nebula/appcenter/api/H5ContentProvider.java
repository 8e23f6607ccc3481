/*
 * Stand-in for mPaaS Nebula's H5ContentProvider (the host framework is not served): serves a URL's content from an
 * H5 app's offline package.
 */
package com.alipay.mobile.nebula.appcenter.api;

import android.webkit.WebResourceResponse;

public interface H5ContentProvider {

    void getContent(String url, ResponseListen listener);

    interface ResponseListen {

        void onGetResponse(WebResourceResponse response);
    }
}
