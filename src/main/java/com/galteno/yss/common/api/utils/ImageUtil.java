/*
 * Displays images in ImageViews from base64 text, from the H5 container's web content, or through
 * Glide requests, and also decodes a base64 image, optionally watermarks it and re-encodes it.
 * setH5ImageUrl picks a path from the string's prefix: base64 is decoded right away, while URLs go
 * to the top H5 page's content provider first and then to the H5 image provider. The loadImage
 * overloads clear the view, build a URL, skip pages whose Activity is destroyed, and hand the
 * request to Glide. The static defaultPlaceholderId is shared state, read by the five-argument
 * loadImage and every overload that delegates to it.
 */
package com.galteno.yss.common.api.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebResourceResponse;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5ImageListener;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5Session;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.appcenter.api.H5ContentProvider;
import com.alipay.mobile.nebula.provider.H5ImageProvider;
import com.alipay.mobile.nebula.provider.H5ProviderManager;
import com.alipay.mobile.nebula.util.H5ImageUtil;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;

public class ImageUtil {
    private static final String TAG = "ImageUtil";

    /** 默认占位符图资源 */
    private static int defaultPlaceholderId;

    /**
     * 加载H5内部图片
     * @param titleImg 图片链接
     */
    public static void setH5ImageUrl(final ImageView imageView, String titleImg) {
        // A null or empty string does nothing, and the view keeps whatever it already shows.
        if (!TextUtils.isEmpty(titleImg)) {
            if (!titleImg.startsWith("http")) {
                // base64
                Bitmap titleImgBitmap = H5ImageUtil.base64ToBitmap(titleImg);
                // A string that cannot be decoded yields null, and the current image stays in
                // place.
                if (null != titleImgBitmap) {
                    imageView.setImageBitmap(titleImgBitmap);
                }
            } else {
                // The URL is decoded before it is used, so the content provider and the fallback
                // both see the same decoded form, for example "a%20b.png" becomes "a b.png"; a
                // malformed escape is only logged and the undecoded string is kept.
                try {
                    // 先把链接解码
                    titleImg = URLDecoder.decode(titleImg, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    H5Log.e(TAG, "catch exception ", e);
                }
                // If there is no top page, no session or no web provider, the method returns
                // without loading anything.
                final H5Service h5Service = (H5Service) H5Utils.findServiceByInterface(H5Service.class.getName());
                final H5Page page = h5Service.getTopH5Page();
                final H5ProviderManager h5Provider = h5Service.getProviderManager();
                if (null != page) {
                    H5Session session = page.getSession();
                    if (null != session) {
                        // http
                        H5ContentProvider h5ContentProvider = session.getWebProvider();
                        if (null != h5ContentProvider) {
                            // The anonymous listeners can only capture effectively final locals,
                            // and titleImg was reassigned above, so a final copy is taken.
                            final String finalTitleImg = titleImg;
                            h5ContentProvider.getContent(titleImg, new H5ContentProvider.ResponseListen() {
                                @Override
                                public void onGetResponse(final WebResourceResponse webResourceResponse) {
                                    // The handling is posted with runOnMain so the ImageView is
                                    // only touched on the main thread, whatever thread delivers
                                    // the response.
                                    H5Utils.runOnMain(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 有响应则直接解码，没有的话，则自己去请求
                                            if (null != webResourceResponse) {
                                                InputStream data = webResourceResponse.getData();
                                                try {
                                                    // decodeStream returns null for data that is not an
                                                    // image, and setImageBitmap(null) then leaves the
                                                    // view empty.
                                                    Bitmap titleImgBitmap = BitmapFactory.decodeStream(data);
                                                    imageView.setImageBitmap(titleImgBitmap);
                                                } finally {
                                                    // The finally block closes the stream even when
                                                    // decoding throws; a failure to close is logged and
                                                    // otherwise ignored.
                                                    if (null != data) {
                                                        try {
                                                            data.close();
                                                        } catch (IOException e) {
                                                            H5Log.e(TAG, "catch exception ", e);
                                                        }
                                                    }
                                                }
                                            } else {
                                                // When the container has no cached response, the
                                                // decoded URL is fetched through the H5 image
                                                // provider, and a null bitmap from it is ignored.
                                                H5ImageProvider imageProvider = (H5ImageProvider) h5Provider.getProvider(H5ImageProvider.class.getName());
                                                imageProvider.loadImageKeepSize(finalTitleImg, new H5ImageListener() {
                                                    @Override
                                                    public void onImage(Bitmap bitmap) {
                                                        if (null != bitmap) {
                                                            H5Log.d(TAG, "setTitle image type network");
                                                            imageView.setImageBitmap(bitmap);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取水印图片
     *
     * @param context   上下文对象
     * @param params    水印样式
     * @param needWater 是否需要水印
     * @param imgParams 被处理前的图片信息，包括base64文件
     * @return 返回原图或者加上水印的图片的base64字符串
     */
    public static String getWaterImg(Context context, JSONObject params, boolean needWater, String imgParams) {
        // Empty input returns "" before any JSON parsing happens.
        if(TextUtils.isEmpty(imgParams)){
            return "";
        }
        // imgParams is expected to look like {"images":{"0":"<base64>"}}, and only the value under
        // key "0" of the "images" object is used.
        String titleImg = H5Utils.getString(H5Utils.getJSONObject(JSONObject.parseObject(imgParams), "images", null),"0");
        //把base64的图片文件还原出来
        Bitmap bmp = ImageUtil.base64ToBitmap(titleImg);
        //加上水印
        bmp = addWater(context, params, bmp, needWater);
        //输出成base64的字符串
        String base64String = Utils.bitmap2String(bmp);
        return base64String;
    }


    /**
     * 给图片加上水印
     * @param context
     * @param params 水印样式
     * @param bmp  当前的图片
     * @param needWater 是否需要水印
     * @return
     */
    public static Bitmap addWater(Context context, JSONObject params, Bitmap bmp, boolean needWater) {
        Bitmap bitmap = null;
        // With needWater false, the same Bitmap instance is returned unchanged; with true, a white
        // anti-aliased paint, empty text and the style JSON go to
        // Utils.createWaterMaskTextToBitmap, and the numeric literals are passed through as they
        // are.
        if (needWater) {
            //1.创建画笔对象
            Paint textPaint = new Paint();
            textPaint.setAntiAlias(true);
            //2.设置颜色，画笔字体颜色
            textPaint.setColor(Color.WHITE);
            //3.给图片添加水印
            bitmap = Utils.createWaterMaskTextToBitmap(context, bmp, "", 15, textPaint, 5, 0, 0f, true, params);
        } else {
            bitmap = bmp;
        }
        return bitmap;
    }

    /**
     * Base64转图片
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        Bitmap bitmap = null;
        try {
            // Any exception here, such as malformed base64, is caught and null is returned;
            // decodeByteArray also returns null when the bytes are not a decodable image.
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Sets the placeholder used by the five-argument loadImage and the overloads that call it; the
     * overloads that take an explicit placeholder id ignore it, and it stays 0 until this is
     * called.
     */
    public static void setDefaultPlaceholderId(int defaultPlaceholderId) {
        ImageUtil.defaultPlaceholderId = defaultPlaceholderId;
    }

    public static void loadImage(final ImageView imageView, int defplaceholderDrawmableId, String ZHHfileUrl, String url) {
        if (imageView == null) {
            return;
        }
        WeakReference<ImageView> reference = new WeakReference<>(imageView);
        ImageView imageViewReferent = reference.get();

        if (imageViewReferent == null) {
            return;
        }

        // The view is cleared before the early returns, so an empty URL leaves it blank instead of
        // still showing a previous image.
        imageViewReferent.setImageDrawable(null);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.isEmpty(ZHHfileUrl)) {
            return;
        }
        String target;
        target = ZHHfileUrl + url;
        // DiskCacheStrategy.RESULT caches the final transformed image on disk, and dontAnimate
        // turns off Glide's fade-in.
        Glide
                .with(imageView.getContext())
                .load(target)
                .placeholder(defplaceholderDrawmableId)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate()
                .into(imageViewReferent);
    }

    /**
     * Loads a full URL with an explicit placeholder, rewriting the OSS prefix and skipping
     * destroyed Activities.
     */
    public static void loadImage(final ImageView imageView, String url, int drawable) {
        if (imageView == null) {
            return;
        }

        WeakReference<ImageView> reference = new WeakReference<>(imageView);
        ImageView imageViewReferent = reference.get();

        if (imageViewReferent == null) {
            return;
        }
        imageViewReferent.setImageDrawable(null);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // 如果url以该地址开头，替换成OSS地址
        String replaceStr = "http://bucket.oss.example/";
        if (url.startsWith(replaceStr)) {
            url = url.replace(replaceStr, AppUtil.getOssPoint());
        }
        // 如果页面已经被销毁，则不加载图片，直接返回。避免FC
        if (imageView.getContext() == null) {
            return;
        }
        // Activity.isDestroyed exists only from API 17, hence the version check; a request against
        // a destroyed Activity would fail in Glide, so the load is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && imageView.getContext() instanceof Activity) {
            Activity activity = (Activity) imageView.getContext();
            if (activity.isDestroyed()) {
                return;
            }
            if (imageView.getContext() instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) imageView.getContext();
                if (fragmentActivity.isDestroyed()) {
                    return;
                }
            }
        }

        DrawableRequestBuilder<String> builder = Glide
                .with(imageView.getContext())
                .load(url)
                .placeholder(drawable)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate();
        if (null != builder) {
            builder.into(imageViewReferent);
        }
    }


    /**
     * Loads fileUrl + url with the shared default placeholder, without a listener or
     * transformation.
     */
    public static void loadImage(final ImageView imageView, String ZHHfileUrl, String url) {
        loadImage(imageView, ZHHfileUrl, url, null, null);
    }


    /**
     * The "" prefix makes the target exactly url.
     */
    public static void loadImage(final ImageView imageView, String url) {
        loadImage(imageView, "", url, null, null);
    }


    public static void loadImage(final ImageView imageView, String fileUrl, String url, RequestListener requestListener) {
        loadImage(imageView, fileUrl, url, requestListener, null);
    }

    public static void loadImage(final ImageView imageView, String fileUrl, String url, BitmapTransformation bitmapTransformation) {
        loadImage(imageView, fileUrl, url, null, bitmapTransformation);
    }

    /**
     * Central overload: the others delegate here with null listener or transformation. It clears
     * the view, joins fileUrl and url, rewrites the OSS prefix, checks the Activity, and then
     * starts the Glide request.
     */
    public static void loadImage(final ImageView imageView, String fileUrl, String url, RequestListener requestListener,
                                 BitmapTransformation bitmapTransformation) {
        if (imageView == null) {
            return;
        }
        WeakReference<ImageView> reference = new WeakReference<>(imageView);
        ImageView imageViewReferent = reference.get();

        if (imageViewReferent == null) {
            return;
        }
        imageViewReferent.setImageDrawable(null);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String target = fileUrl + url;
        // 如果url以该地址开头，替换成OSS地址
        String replaceStr = "http://bucket.oss.example/";
        if (target.startsWith(replaceStr)) {
            target = target.replace(replaceStr, AppUtil.getOssPoint());
        }
        // 如果页面已经被销毁，则不加载图片，直接返回。避免FC
        if (imageView.getContext() == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && imageView.getContext() instanceof Activity) {
            Activity activity = (Activity) imageView.getContext();
            if (activity.isDestroyed()) {
                return;
            }
            if (imageView.getContext() instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) imageView.getContext();
                if (fragmentActivity.isDestroyed()) {
                    return;
                }
            }
        }

        DrawableRequestBuilder<String> builder = Glide
                .with(imageView.getContext())
                .load(target)
                .placeholder(defaultPlaceholderId)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate();
        if (null != builder) {
            // The listener and the transformation are attached only when they are non-null, and
            // both must be set before into(), which starts the request.
            if (null != requestListener) {
                builder.listener(requestListener);
            }
            if (null != bitmapTransformation) {
                builder.transform(bitmapTransformation);
            }
            builder.into(imageViewReferent);
        }
    }

    /**
     * Frees the pixel memory of the view's bitmap. The view still refers to the recycled bitmap
     * afterwards, so give it a new drawable before it draws again, because drawing a recycled
     * bitmap throws.
     */
    public static void releaseImageViewResouce(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        // Only BitmapDrawable is handled and other drawables are left alone; the isRecycled check
        // keeps a second call from recycling twice.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
