/*
 * Handles a click on a configured floor link and then records it through MaiDianHelper; both Click
 * overloads follow this path, and one of them uses the application context. open() picks the
 * effective URL, disable flag and URL type, preferring the app-specific fields of the LinkConfig,
 * and stores them in static fields. It then either broadcasts a face-verification request, calls
 * gotoUrl(), or shows a "stay tuned" toast. gotoUrl() reads those static fields rather than its
 * LinkConfig argument, so it depends on open() or setH5Url() having run first. expandUrl() is a
 * standalone helper.
 */
package com.galteno.yss.floor.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galteno.waterbearlib.floor.customize.common.LinkConfig;
import com.galteno.yss.R;
import com.galteno.yss.common.api.utils.ResourceUtil;
import com.galteno.yss.launcher.application.OnecodeApplication;
import com.galteno.yss.launcher.util.H5Util;
import com.galteno.yss.launcher.util.MaiDianHelper;
import com.luck.picture.lib.tools.ToastUtils;

/**
 * 跳转工具类
 */

public class FloorClickUtil {

    private static String RESPONSE_START = "resultStatus";

    private static final String RESULT_STATUS_9000 = "9000";

    private static final String RESULT_STATUS_9001 = "9001";

    private static  boolean hasCheckResult;
    private static boolean isUrlInfo;
    private static String h5Url = "";
    /**
     * Starts at Integer.MAX_VALUE, the same value open() treats as "appDisable not set"; open()
     * acts only on 0 and 1, so any other value ignores the click silently.
     */
    private static int h5disable = Integer.MAX_VALUE;
    private static String h5UrlType = "";
    private static String certifyId;
    private static String bizCode;

    public static void Click(LinkConfig linkConfig){
        open(linkConfig,OnecodeApplication.getAppApplication());
        // 添加埋点
        MaiDianHelper.maidian(linkConfig);
    }

    public static void Click(Context context,LinkConfig linkConfig){
        open(linkConfig,context);
        // 添加埋点
        MaiDianHelper.maidian(linkConfig);
    }

    private static void open(LinkConfig data, Context context) {
        if (data == null){
            return;
        }
        // Each app-specific field wins when it is set, for example an empty appUrl falls back to
        // url and appDisable == Integer.MAX_VALUE falls back to disable.
        h5Url = TextUtils.isEmpty(data.appUrl) ? data.url : data.appUrl;
        h5disable = data.appDisable == Integer.MAX_VALUE ? data.disable : data.appDisable;
        h5UrlType = TextUtils.isEmpty(data.appUrlType) ? data.urlType : data.appUrlType;
        if (h5disable == 0){
            //0是放行允许点击
            if (data.requireFace){
                //进行人脸身份认证
                Intent intent = new Intent("supperApptoFaceIdentification");
                // The whole LinkConfig travels with the broadcast so that whoever handles face
                // verification still has the link.
                intent.putExtra("LinkConfig",data);
                context.sendBroadcast(intent);
            }else {
                gotoUrl(data,context);
            }
        }
        else if (h5disable == 1){
            //不允许点击
            ToastUtils.s(context, ResourceUtil.getString(R.string.stay_tuned));
        }
    }

    /**
     * Dispatches on the static h5UrlType and h5Url last written by open() or setH5Url(); before
     * any of those calls the URL is empty and nothing happens.
     */
    public static void gotoUrl(LinkConfig data, Context context){
        if (!TextUtils.isEmpty(h5Url)){
            if ("online".equals(h5UrlType)){
                // 判断连接是否为空
                if (!TextUtils.isEmpty(h5Url)) {
                    H5Util.openView(h5Url);
                } else {
                    ToastUtils.s(context, ResourceUtil.getString(R.string.stay_tuned));
                }
            } else if ("native".equals(h5UrlType)){
                // Native targets are matched by substring, and "qrscan" is tested first, so a URL
                // containing both words opens the scanner; other native URLs do nothing.
                if(h5Url.contains("qrscan")){
                    Intent intent = new Intent("supperApptoScan");
                    context.sendBroadcast(intent);
                }else if (h5Url.contains("setting")){
                    //我的设置
                    Intent intent = new Intent("supperApptoSetting");
                    context.sendBroadcast(intent);
                }
            } else if ("offline".equals(h5UrlType)){
                // 判断连接是否为空
                if (!TextUtils.isEmpty(h5Url)) {
                    H5Util.openApp(h5Url);
                }
            } else if ("jsapi".equals(h5UrlType)){

            }
        }
    }

    /**
     * Appends a separator so that query parameters can be concatenated: "a" becomes "a?", "a?x=1"
     * becomes "a?x=1&", "a?x=1&" stays unchanged, and "a?" becomes "a?&"; url must not be null.
     */
    public static String expandUrl(String url) {
        if (url.contains("?")) {
            if (url.contains("&")) {
                if (!url.substring(url.length() - 1).equals("&")) {
                    url += "&";
                }
            } else {
                url += "&";
            }

        } else {
            url += "?";
        }
        return url;
    }


    public static String getH5Url() {
        return h5Url;
    }

    public static void setH5Url(String h5Url) {
        FloorClickUtil.h5Url = h5Url;
    }
}
