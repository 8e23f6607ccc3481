/*
 * Stand-in for the Alipay share SDK's APMediaMessage (not served): a shared message and its content object.
 */
package com.alipay.share.sdk.openapi;

public class APMediaMessage {

    public String title;
    public String description;
    public String thumbUrl;
    public IMediaObject mediaObject;

    /** Content of a message: text, a web page or an image. */
    public interface IMediaObject {
    }
}
