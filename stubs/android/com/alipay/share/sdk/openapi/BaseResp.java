/*
 * Stand-in for the Alipay share SDK's BaseResp (not served): Alipay's answer, 0 meaning success.
 */
package com.alipay.share.sdk.openapi;

public class BaseResp {

    public int errCode;
}
