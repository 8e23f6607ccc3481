/*
 * Stand-in for the Alipay share SDK's BaseReq (not served): a request to Alipay, tagged by its transaction.
 */
package com.alipay.share.sdk.openapi;

public abstract class BaseReq {

    public String transaction;
}
