/*
 * Adapts Glide to PictureSelector's image loading interface as one process-wide instance.
 * Thumbnails, folder covers and GIFs are loaded straight into an ImageView. Previews are decoded
 * to a Bitmap first, so the image's size can decide whether it is shown in the plain ImageView or
 * in the zoomable SubsamplingScaleImageView. The four-argument preview overload reuses the
 * five-argument one with no callback, and an optional callback brackets the load with show and
 * hide loading calls.
 */
package com.galteno.yss.launcher.pictureselector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector 的图片加载引擎（Glide）
 */
public class GlideEngine implements ImageEngine {

    /**
     * Declared volatile so that the double-checked lock publishes a fully constructed instance to
     * other threads.
     */
    private static volatile GlideEngine instance;

    /**
     * The first null check skips the lock once the instance exists. The second check, made inside
     * the lock, stops two racing threads from each creating an instance.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    private GlideEngine() {
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 预览：长图放进可缩放的 longImageView，其余放进 imageView
     */
    @Override
    public void loadImage(Context context, String url, final ImageView imageView, final SubsamplingScaleImageView longImageView,
                          final OnImageCompleteCallback callback) {
        // The callback may be null because the four-argument overload passes null.
        if (callback != null) {
            callback.onShowLoading();
        }
        // asBitmap makes Glide deliver a decoded Bitmap, whose width and height showBitmap needs
        // for the long-image test.
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                showBitmap(resource, imageView, longImageView);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // On failure only the loading indicator is hidden, and neither view is changed.
                if (callback != null) {
                    callback.onHideLoading();
                }
            }
        });
    }

    @Override
    public void loadImage(Context context, String url, final ImageView imageView, final SubsamplingScaleImageView longImageView) {
        loadImage(context, url, imageView, longImageView, null);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Folder covers are decoded as a still bitmap, so a GIF shows one frame, then scaled and
        // center-cropped to 180x180 px.
        Glide.with(context).load(url).asBitmap().override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).asGif().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells are 200x200 px, center-cropped. Without asBitmap, Glide's default decoding
        // applies.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }

    private static void showBitmap(Bitmap bitmap, ImageView imageView, SubsamplingScaleImageView longImageView) {
        // A long image needs both a long view and MediaUtils.isLongImg on the bitmap's size. With
        // no long view, every image goes to imageView.
        boolean longImage = longImageView != null && MediaUtils.isLongImg(bitmap.getWidth(), bitmap.getHeight());
        if (longImageView != null) {
            longImageView.setVisibility(longImage ? View.VISIBLE : View.GONE);
        }
        // Exactly one of the two views is left visible, and imageView must not be null.
        imageView.setVisibility(longImage ? View.GONE : View.VISIBLE);
        if (longImage) {
            // Each long image is shown from a fresh state (scale 0, center at the origin,
            // orientation 0) rather than a state kept from an earlier image.
            longImageView.setImage(ImageSource.cachedBitmap(bitmap), new ImageViewState(0, new PointF(0, 0), 0));
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }
}
