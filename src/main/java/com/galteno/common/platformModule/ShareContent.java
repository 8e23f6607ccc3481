package com.galteno.common.platformModule;

import android.graphics.Bitmap;

/**
 * Holds what PlatformUtil.share hands to the SDK in use.
 */
public class ShareContent {
    private String title;
    private String url;
    private String desc;
    private String content;
    private String imgUrl;
    private String localImageUrl;
    private Bitmap bitmap;
    private byte[] image;
    //分享场景
    private int scene;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLocalImageUrl() {
        return localImageUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public byte[] getImage() {
        return image;
    }

    public int getScene() {
        return scene;
    }
}
