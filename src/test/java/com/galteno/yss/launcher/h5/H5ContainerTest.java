/*
 * Checks the H5 container's JSAPI path on its own: a plugin registered with MPNebula answers a
 * page's call, and an action no plugin handles gets an error. The test initialises
 * LauncherApplicationAgent, registers EchoPlugin, starts the URL, builds H5Activity from the
 * started intent and finds the WebView as the last child of the content layout. The top H5Page
 * from H5Service then takes the calls, and the answer shows up both in its bridge result and in
 * the JavaScript the WebView evaluates.
 */
package com.galteno.yss.launcher.h5;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5Activity;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.util.H5Utils;
import com.mpaas.nebula.adapter.api.MPNebula;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5ContainerTest {

    private static final String URL = "http://localhost:8089/h5/page.html";

    public static class EchoPlugin extends H5SimplePlugin {
        @Override
        public void onPrepare(H5EventFilter filter) {
            // EchoPlugin subscribes only to echo, so only that action reaches handleEvent.
            filter.addAction("echo");
        }

        @Override
        public boolean handleEvent(H5Event event, H5BridgeContext context) {
            // The page's text parameter is sent back unchanged under the echo key; returning true
            // marks the event as handled.
            context.sendBridgeResult("echo", event.getParam().getString("text"));
            return true;
        }
    }

    @Test
    public void registeredPluginAnswersThePagesCall() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.init(app);
        // The plugin is registered by class name for the page scope and lists echo as its one
        // event.
        MPNebula.registerH5Plugin(EchoPlugin.class.getName(), "", "page", new String[]{"echo"});
        MPNebula.startUrl(URL, new Bundle());
        Intent started = shadowOf(app).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(H5Activity.class, started).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The WebView is taken as the content layout's last child.
        WebView webView = (WebView) layout.getChildAt(layout.getChildCount() - 1);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());

        H5Page page = ((H5Service) H5Utils.findServiceByInterface(H5Service.class.getName())).getTopH5Page();
        page.callJsApi("echo", JSONObject.parseObject("{\"text\":\"hi\"}"));
        assertEquals("hi", page.getBridgeResult().getString("echo"));
        // The answer reaches the page as evaluated JavaScript carrying {"echo":"hi"}.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("{\"echo\":\"hi\"}"));

        page.callJsApi("unknownAction", null);
        // An action no plugin handles answers with error 1.
        assertEquals(1, page.getBridgeResult().getIntValue("error"));
    }
}
