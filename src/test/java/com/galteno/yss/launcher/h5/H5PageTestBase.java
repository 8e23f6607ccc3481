package com.galteno.yss.launcher.h5;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Activity;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.util.H5Utils;
import com.galteno.yss.AppTestSupport;
import com.mpaas.nebula.adapter.api.MPNebula;

import org.robolectric.Robolectric;

/** Pages of the H5 container in the started app, and a page's JSAPI calls with their answers. */
abstract class H5PageTestBase extends AppTestSupport {

    static final String BASE = "http://localhost:8089";
    /** The page activity shown last. */
    H5Activity activity;

    /** Opens a page in the container and gives its H5Page. */
    H5Page open(String url) {
        MPNebula.startUrl(url, null);
        return show(nextStarted());
    }

    H5Page show(Intent started) {
        activity = Robolectric.buildActivity(H5Activity.class, started).setup().get();
        return ((H5Service) H5Utils.findServiceByInterface(H5Service.class.getName())).getTopH5Page();
    }

    /** A page's JSAPI call and the answer that comes back for it (at once or after the server's). */
    static JSONObject call(H5Page page, String action, String params) {
        JSONObject before = page.getBridgeResult();
        page.callJsApi(action, params == null ? null : JSON.parseObject(params));
        await(() -> page.getBridgeResult() != before);
        return page.getBridgeResult();
    }
}
