/*
 * Stand-in for the Alipay share SDK's APImageObject (not served): an image as shared content, given by URL, local
 * path or bytes.
 */
package com.alipay.share.sdk.openapi;

public class APImageObject implements APMediaMessage.IMediaObject {

    public String imageUrl;
    public byte[] imageData;
    private String imagePath;

    public void setImagePath(String path) {
        imagePath = path;
    }
}
