/*
 * Stand-in for mPaaS Nebula's H5Page (the host framework is not served): one page of the H5 container, shown by
 * H5Activity: the title view of the app's H5ViewProvider (when the app sets one) above an android.webkit.WebView that
 * loads the page, with the user agent of the app's H5UaProvider. The page makes one of each plugin class registered
 * with the container (every scope is served per page) and releases them when it closes.
 * callJsApi(action, params) is a JSAPI call as the page's script sends it: the first plugin whose filter lists the
 * action and that handles it answers; a call that no plugin handles gets {"error":1,"errorMessage":...}. Each answer
 * goes to the page's script through evaluateJavascript (window.onH5BridgeResult(action, result)) and is kept as
 * getBridgeResult().
 */
package com.alipay.mobile.h5container.api;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.provider.H5ProviderManager;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.view.H5TitleView;

import java.util.ArrayList;
import java.util.List;

public class H5Page implements H5CoreNode {

    private static final String TAG = "H5Page";

    private final Activity activity;
    private final H5Service service;
    private final WebView webView;
    private final H5TitleView titleView;
    private final List<H5SimplePlugin> plugins = new ArrayList<>();
    private final List<H5EventFilter> filters = new ArrayList<>();
    private JSONObject bridgeResult;

    H5Page(Activity activity, String url) {
        this.activity = activity;
        service = (H5Service) H5Utils.findServiceByInterface(H5Service.class.getName());
        H5ProviderManager providers = service.getProviderManager();
        H5ViewProvider viewProvider = providers.getProvider(H5ViewProvider.class.getName());
        titleView = viewProvider == null ? null : viewProvider.createTitleView(activity);
        webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        H5UaProvider uaProvider = providers.getProvider(H5UaProvider.class.getName());
        if (uaProvider != null) {
            settings.setUserAgentString(uaProvider.getUa(settings.getUserAgentString()));
        }
        webView.setWebViewClient(new WebViewClient());
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (titleView != null) {
            layout.addView(titleView.getContentView());
        }
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        activity.setContentView(layout);
        for (String className : service.getPluginClasses()) {
            try {
                H5SimplePlugin plugin = (H5SimplePlugin) Class.forName(className).getDeclaredConstructor().newInstance();
                H5EventFilter filter = new H5EventFilter();
                plugin.onInitialize(this);
                plugin.onPrepare(filter);
                plugins.add(plugin);
                filters.add(filter);
            } catch (ReflectiveOperationException e) {
                H5Log.e(TAG, e);
            }
        }
        service.getPages().add(this);
        webView.loadUrl(url);
    }

    Activity getActivity() {
        return activity;
    }

    public H5TitleView getH5TitleBar() {
        return titleView;
    }

    public H5Session getSession() {
        return null;
    }

    public void callJsApi(String action, JSONObject params) {
        H5Event event = new H5Event(action, params == null ? new JSONObject() : params, this);
        H5BridgeContext context = new H5BridgeContext(this, action);
        for (int i = 0; i < plugins.size(); i++) {
            if (filters.get(i).hasAction(action) && plugins.get(i).handleEvent(event, context)) {
                return;
            }
        }
        JSONObject error = new JSONObject();
        error.put("error", 1);
        error.put("errorMessage", "no plugin handles " + action);
        context.sendBridgeResult(error);
    }

    public JSONObject getBridgeResult() {
        return bridgeResult;
    }

    void sendResult(String action, JSONObject result) {
        H5Utils.runOnMain(() -> {
            bridgeResult = result;
            webView.evaluateJavascript("window.onH5BridgeResult && window.onH5BridgeResult("
                    + JSON.toJSONString(action) + ", " + result.toJSONString() + ")", null);
        });
    }

    void release() {
        for (H5SimplePlugin plugin : plugins) {
            plugin.onRelease();
        }
        service.getPages().remove(this);
        webView.destroy();
    }
}
