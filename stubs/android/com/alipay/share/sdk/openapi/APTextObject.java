/*
 * Stand-in for the Alipay share SDK's APTextObject (not served): text content of a shared message.
 */
package com.alipay.share.sdk.openapi;

public class APTextObject implements APMediaMessage.IMediaObject {

    public String text;
}
