/*
 * For the electronicLegalLogin bridge action, launches a WeChat mini program page through the
 * WeChat OpenSDK and passes the page's token in the launch path. The path is the fixed authpath
 * followed by ?parm= and a JSON object holding the token under random and a fixed sysName. The
 * mini program type is release or preview, chosen from the app_name resource. A missing token
 * produces an error reply instead of a launch.
 */
package com.galteno.yss.launcher.h5.plugin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.galteno.yss.R;
import com.galteno.yss.launcher.application.OnecodeApplication;
import com.galteno.yss.launcher.util.LauncherUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class H5ElectronicLegalLogin extends H5SimplePlugin {

    public static final String h5Even = LauncherUtils.mergeH5Event("electronicLegalLogin");

    private static final String appId = "YOUR_WX_APP_ID";
    private static final String userName = "YOUR_MINI_PROGRAM_USERNAME";
    private static final String authpath = "pages/main-company/company/company";


    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("electronicLegalLogin");
    }

    @Override
    public boolean handleEvent(final H5Event event, final H5BridgeContext context) {

        if (event.getAction().equals("electronicLegalLogin")) {
            final String token = event.getParam().getString("token");
            // With no token nothing is launched and the page receives an error message.
            if (null != token) {
                // For example, token "abc" gives a parm whose random is "abc" and whose sysName is
                // "yssApp", serialized by fastjson.
                Map<String, String> map = new HashMap<>();
                map.put("random", token);
                map.put("sysName", "yssApp");
                String parm = JSON.toJSONString(map);

                // A new IWXAPI is created on every call from the event's activity and the fixed
                // appId.
                IWXAPI mapi = WXAPIFactory.createWXAPI(event.getActivity(), appId);

                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName;
                String path = authpath;
                req.path = path + "?parm=" + parm;

                // Release type is chosen only when the app_name resource equals the literal
                // checked; any other app name launches the preview build of the mini program.
                if ("椰省事".equals(OnecodeApplication.getInstance().getResources().getString(R.string.app_name))) {
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                } else {
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
                }
                mapi.sendReq(req);
            } else {
                JSONObject error = new JSONObject();
                error.put("errorMessage", "get random fail");
                context.sendBridgeResult(error);
                return true;
            }
            // After a launch request the result is an empty object and does not report whether
            // the launch succeeded.
            context.sendBridgeResult(new JSONObject());
        }
        return true;
    }


}
