/*
 * Carries the fields of one share: a title, a link, a description, text, a scene number, and an
 * image given as a remote address, a local path, a Bitmap or raw bytes. The class only stores and
 * returns these values. Nothing is checked or converted, and the code that reads them decides
 * which image field wins.
 */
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
    /**
     * The Bitmap and the byte array are kept as the given references, so later changes to them
     * show through the getters.
     */
    private Bitmap bitmap;
    private byte[] image;
    //分享场景
    private int scene;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLocalImageUrl() {
        return localImageUrl;
    }

    public void setLocalImageUrl(String localImageUrl) {
        this.localImageUrl = localImageUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public int getScene() {
        return scene;
    }

    /**
     * There is no range check, and an unset scene reads as 0.
     */
    public void setScene(int scene) {
        this.scene = scene;
    }
}
