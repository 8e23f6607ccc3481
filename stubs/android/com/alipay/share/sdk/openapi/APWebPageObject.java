/*
 * Stand-in for the Alipay share SDK's APWebPageObject (not served): a web page link as shared content.
 */
package com.alipay.share.sdk.openapi;

public class APWebPageObject implements APMediaMessage.IMediaObject {

    public String webpageUrl;
}
