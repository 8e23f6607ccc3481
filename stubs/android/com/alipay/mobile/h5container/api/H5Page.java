/*
 * Stand-in for mPaaS Nebula's H5Page (the host framework is not served): one page of the H5 container, shown by
 * H5Activity: the title view of the app's H5ViewProvider (when the app sets one) above an android.webkit.WebView that
 * loads the page, with the user agent of the app's H5UaProvider. The page makes a plugin class registered with the
 * container when its script first calls one of the events the class was registered with (every scope is served per
 * page), and releases the plugins it made when it closes.
 * callJsApi(action, params) is a JSAPI call as the page's script sends it: the first plugin registered for the action
 * whose filter lists it and that handles it answers; a call that no plugin handles gets {"error":1,"errorMessage":...}. Each answer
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

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class H5Page implements H5CoreNode {

    private static final String TAG = "H5Page";

    private final Activity activity;
    private final H5Service service;
    private final WebView webView;
    private final H5TitleView titleView;
    private final Map<String, H5SimplePlugin> plugins = new HashMap<>();
    private final Map<String, H5EventFilter> filters = new HashMap<>();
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
        for (Map.Entry<String, String[]> registered : service.getPluginClasses().entrySet()) {
            H5SimplePlugin plugin = Arrays.asList(registered.getValue()).contains(action) ? plugin(registered.getKey()) : null;
            if (plugin != null && filters.get(registered.getKey()).hasAction(action) && plugin.handleEvent(event, context)) {
                return;
            }
        }
        JSONObject error = new JSONObject();
        error.put("error", 1);
        error.put("errorMessage", "no plugin handles " + action);
        context.sendBridgeResult(error);
    }

    /** The page's plugin of that class, made on first use; null when it cannot be made. */
    private H5SimplePlugin plugin(String className) {
        if (!plugins.containsKey(className)) {
            try {
                H5SimplePlugin plugin = (H5SimplePlugin) Class.forName(className).getDeclaredConstructor().newInstance();
                H5EventFilter filter = new H5EventFilter();
                plugin.onInitialize(this);
                plugin.onPrepare(filter);
                plugins.put(className, plugin);
                filters.put(className, filter);
            } catch (ReflectiveOperationException e) {
                H5Log.e(TAG, e);
            }
        }
        return plugins.get(className);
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
        for (H5SimplePlugin plugin : plugins.values()) {
            plugin.onRelease();
        }
        service.getPages().remove(this);
        webView.destroy();
    }
}
