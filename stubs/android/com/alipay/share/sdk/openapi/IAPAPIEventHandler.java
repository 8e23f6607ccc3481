/*
 * Stand-in for the Alipay share SDK's IAPAPIEventHandler (not served): receives requests and responses from Alipay.
 */
package com.alipay.share.sdk.openapi;

public interface IAPAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
