/*
 * Confirms a pending authorization for the "userAuthed" bridge action. When AppAgentConstant
 * allows it, the plugin posts an AuthReq carrying the stored authorization id to
 * ConstantApi.authCodeAgree. The parsed AuthResponse is returned to the page under the key "data".
 * A network failure answers with UNKNOWN_ERROR.
 */
package com.galteno.yss.launcher.h5.plugin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.launcher.bean.request.AuthReq;
import com.galteno.yss.launcher.bean.response.AuthResponse;
import com.galteno.yss.launcher.util.AppAgentConstant;
import com.galteno.yss.launcher.util.LauncherUtils;

/**
 * H5 添加授权认证回调接口统
 */
public class H5UserAuthed extends H5SimplePlugin {
    public static final String h5Even = LauncherUtils.mergeH5Event("userAuthed");
    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("userAuthed");
    }

    @Override
    public boolean handleEvent(final H5Event event, final H5BridgeContext context) {
        if ("userAuthed".equals(event.getAction())) {
            final JSONObject object = new JSONObject();
            // When isAllow() is false, no request is made and the page gets an error reply.
            if (AppAgentConstant.getInstance().isAllow()){
                // The request body carries only the authorization id that AppAgentConstant
                // currently holds.
                AuthReq authReq = new AuthReq();
                authReq.authorizationId = AppAgentConstant.getInstance().getAuthorizationId();
                OkHttpManage.getInstance().sendJsonOneCodeByPost(false, event.getActivity(), ConstantApi.authCodeAgree, authReq, new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, org.json.JSONObject response) {
                        super.onSuccess(statusCode, response);
                        // The org.json response is turned back into text and parsed into the
                        // AuthResponse bean by fastjson.
                        AuthResponse authResponse = JSONObject.parseObject(response.toString(), AuthResponse.class);
                        // An errorCode of "0" means success, yet both branches send the same
                        // payload. The page has to read errorCode inside "data" to tell the two
                        // outcomes apart.
                        if (authResponse.getHeader().errorCode.equals("0")) {
                            // 成功
                            context.sendBridgeResult("data", JSON.toJSON(authResponse));
                        } else { // 失败
                            String errorMsg = authResponse.getHeader().errorMsg;
                            context.sendBridgeResult("data", JSON.toJSON(authResponse));
                        }
                        // The raw response is logged after the reply has been sent.
                        LoggerFactory.getTraceLogger().debug("response", response.toString());
                    }

                    @Override
                    public void onFailure(int statusCode, String response) {
                        super.onFailure(statusCode, response);
                        // A network failure is logged, and the page receives an error result.
                        LoggerFactory.getTraceLogger().debug("response", response);
                        context.sendError(event, H5Event.Error.UNKNOWN_ERROR);
                    }
                });
            } else {
                context.sendError(event, H5Event.Error.FORBIDDEN);
            }
        }
        // Returns true for every action, including ones other than userAuthed, which get no reply.
        return true;
    }
}
