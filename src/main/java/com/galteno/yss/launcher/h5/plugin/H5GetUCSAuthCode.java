/*
 * Gets an auth code from the server for the page's getAuthCode call and returns it through the
 * bridge. The handler posts a request with authLevel "4" to ConstantApi.getAuthCode and returns
 * true at once, and the reply is sent later from the response handler. Every reply has the same
 * three keys, status, authCode and errorMsg. The page can therefore read it the same way whether
 * the code was issued, the server refused, or the request failed.
 */
package com.galteno.yss.launcher.h5.plugin;

import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.launcher.bean.request.GetAuthToken;
import com.galteno.yss.launcher.bean.response.GetAuthTokenResponse;
import com.galteno.yss.launcher.util.LauncherUtils;

import org.json.JSONObject;

public class H5GetUCSAuthCode extends H5SimplePlugin {


    public static final String h5Even = LauncherUtils.mergeH5Event("getAuthCode");


    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("getAuthCode");
    }

    @Override
    public boolean handleEvent(H5Event event, final H5BridgeContext context) {
        String action = event.getAction();
        if (action.equals("getAuthCode")) {
            GetAuthToken getAuthToken = new GetAuthToken();
            // authLevel is the only field set on the request.
            getAuthToken.authLevel = "4";
            OkHttpManage.getInstance().sendJsonOneCodeByPost(false, event.getActivity(), ConstantApi.getAuthCode, getAuthToken, new JsonResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    super.onSuccess(statusCode, response);
                    String result = response.toString();
                    // The raw JSON is parsed into GetAuthTokenResponse so the code can be read
                    // from the body and the result code and message from the header.
                    GetAuthTokenResponse getAuthTokenResponse = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), GetAuthTokenResponse.class);
                    String authCode = getAuthTokenResponse.getBody().authCode;
                    String returnCode = getAuthTokenResponse.getHeader().errorCode;
                    String message = getAuthTokenResponse.getHeader().errorMsg;
                    // Only result code "0" can yield status true. Even then a missing or empty
                    // code gives status false with the server's message: errorCode "0" with
                    // authCode "" replies {status:false, authCode:"", errorMsg:message}.
                    if (returnCode.equals("0")) {
                        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
                        if (authCode != null && !TextUtils.isEmpty(authCode)) {
                            object.put("status", true);
                            object.put("authCode", authCode);
                            object.put("errorMsg", message);
                        } else {
                            object.put("status", false);
                            object.put("authCode", "");
                            object.put("errorMsg", message);
                        }
                        context.sendBridgeResult(object);
                    } else {
                        // Any other result code passes the server's message on in the failure
                        // shape.
                        context.sendBridgeResult(failure(message));
                    }
                    // log only the result code, the response carries the auth code
                    LoggerFactory.getTraceLogger().debug("authToken", returnCode);
                }

                @Override
                public void onFailure(int statusCode, String result) {
                    super.onFailure(statusCode, result);
                    LoggerFactory.getTraceLogger().debug("authToken", result);
                    // When the request itself fails, the failure text becomes errorMsg, and the
                    // same text goes to the trace log.
                    context.sendBridgeResult(failure(result));
                }
            });

        }
        return true;
    }

    /** The answer without a code, in the shape of the success answer. */
    private static com.alibaba.fastjson.JSONObject failure(String errorMsg) {
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("status", false);
        object.put("authCode", "");
        object.put("errorMsg", errorMsg);
        return object;
    }
}
