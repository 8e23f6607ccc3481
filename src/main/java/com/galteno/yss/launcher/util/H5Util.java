/*
 * Opens H5 pages and mPaaS micro apps, adding query parameters to their URLs first. expandUrl
 * makes a URL end in "?" or "&", then "source=yss" is added, plus an authCode or
 * enterpriseInfoAuthCode unless the URL already carries one; that code comes from an asynchronous
 * OkHttpManage request, and the launch happens only inside its success callback. The element list
 * from ConstantApi.elementList maps codes to online or offline entries and also refreshes the
 * AppListBean in AppCache, which openApp(h5Url) reads to find an app ID from a link path. The
 * static loading dialog, download dialog and H5BridgeContext are shared by all callers.
 */
package com.galteno.yss.launcher.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.yss.R;
import com.galteno.yss.common.api.data.AppCache;
import com.galteno.yss.common.api.model.AppListBean;
import com.galteno.yss.common.api.utils.ResourceUtil;
import com.galteno.yss.common.api.utils.Utils;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.launcher.activity.login.PhoneLoginActivity;
import com.galteno.yss.launcher.application.TopActivityManager;
import com.galteno.yss.launcher.bean.request.GetAuthToken;
import com.galteno.yss.launcher.bean.request.GetUsccAuthReq;
import com.galteno.yss.launcher.bean.request.H5UrlInfoReq;
import com.galteno.yss.launcher.bean.response.GetAuthTokenResponse;
import com.galteno.yss.launcher.bean.response.GetUsccAuthResponse;
import com.galteno.yss.launcher.bean.response.H5UrlInfoResponse;
import com.galteno.yss.launcher.constant.BaseConfig;
import com.mpaas.framework.adapter.api.MPFramework;
import com.mpaas.nebula.adapter.api.MPNebula;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * H5工具类
 */
public class H5Util {
    //不带authCode启动小应用
    public static void openAppWithoutAuthCode(final String appId, final String h5Url) {
        String url = expandUrl(h5Url);
        String urlPath = url + "source=yss";

        Log.d("open h5 app ", "ID: " + appId + " , url: " + urlPath);
        // Every launch in this class passes the same "showProgress" and "pd" flags; only the "url"
        // value and the launch call differ.
        Bundle bundle = new Bundle();
        bundle.putBoolean("showProgress", true);
        bundle.putBoolean("pd", false);
        bundle.putString("url", urlPath); //设置URL
        // A null first argument starts appId with no source app given; the "url" in the bundle
        // sets the page it opens.
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null,
                appId, bundle);
    }
    //启动小应用
    public static void openApp(final String appId, final String h5Url) {
        if("20200001".equals(appId)) {
            String url = expandUrl(h5Url);
            String authCode = url + "authCode=";
            String targetUrl = authCode + "&source=yss";
            Bundle bundle = new Bundle();
            bundle.putBoolean("showProgress", true);
            bundle.putString("url", targetUrl); //设置URL
            bundle.putBoolean("pd", false);
            LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null,
                    appId, bundle);
        } else {
            // The launch happens only in onSuccess, so when the request fails nothing opens and
            // the failure is only logged.
            OkHttpManage.getInstance().sendByGet(false, h5Url, ConstantApi.getAuthCode, new JsonResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    super.onSuccess(statusCode, response);
                    String jsonResponse = response.toString();
                    GetAuthTokenResponse getAuthTokenResponse = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), GetAuthTokenResponse.class);
                    // authCode stays "" when the parsed response, its body or the field is
                    // missing, so the URL then gets "&authCode=" with an empty value instead of
                    // the launch being skipped.
                    String authCode = "";
                    if (getAuthTokenResponse != null) {
                        if (getAuthTokenResponse.getBody() != null) {
                            if (getAuthTokenResponse.getBody().authCode != null) {
                                authCode = getAuthTokenResponse.getBody().authCode;
                            }
                        }
                    }
                    String url = expandUrl(h5Url);
                    String targetUrl = url + "source=yss";
                    if (!hasAuthCodeParam(targetUrl)) {
                        targetUrl = targetUrl + "&authCode=" + authCode;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("showProgress", true);
                    if (!TextUtils.isEmpty(targetUrl)) {
                        bundle.putString("url", targetUrl); //设置URL
                    }

                    bundle.putBoolean("pd", false);
                    LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null,
                            appId, bundle);
                }

                @Override
                public void onFailure(int statusCode, String content) {
                    super.onFailure(statusCode, content);
                    // Failures go only to the trace logger; unlike openView, no toast is shown.
                    LoggerFactory.getTraceLogger().debug("authToken", content);
                }
            });
        }
    }

    public static void openApp(final String h5Url) {
        // When no cached entry matches, appId is "" and openApp still takes the auth-code branch
        // with that empty ID.
        String appId = matchAppIdWithLinkUrl(h5Url);
        openApp(appId, h5Url);
    }

    /**
     * Splits a relative link on "/" and returns the value of the first non-empty segment that is a
     * key in the cached map and maps to a non-empty value. For example,
     * "offline/20200410/index.html" gives segments "offline", "20200410" and "index.html", and
     * returns "20200410" when cacheAppList stored that key. It returns "" when no AppListBean is
     * cached, the link starts with "http", has no "/", or no segment matches.
     */
    private static String matchAppIdWithLinkUrl(final String linkUrl) {
        String appId = "";
        Map<String, String> appListMap = null;
        if (AppCache.getInstance().getObject(AppListBean.class) != null) {
            appListMap = AppCache.getInstance().getObject(AppListBean.class).appList;
            String[] strs = null;
            if (!TextUtils.isEmpty(linkUrl) && linkUrl.contains("/")) {
                strs = linkUrl.split("/");
            }
            // Absolute http or https links never map to an app ID, even if a path segment matches
            // a cached key.
            if (linkUrl.startsWith("http") || strs == null || strs.length <= 0 || appListMap == null) {
                return appId;
            }
            for (int i = 0; i < strs.length; i++) {
                if (TextUtils.isEmpty(strs[i])) {
                    continue;
                }
                // A key whose value is empty does not stop the loop; later segments are still
                // checked.
                if (appListMap.containsKey(strs[i])) {
                    appId = appListMap.get(strs[i]);
                    if (!TextUtils.isEmpty(appId)) {
                        break;
                    }
                }
            }
        }
        return appId;
    }

    /**
     * 元素列表里的离线应用，按离线包 ID 存入 AppCache（离线链接以 ID 作路径段，如 offline/20200410/index.html），
     * 供 matchAppIdWithLinkUrl 查找
     */
    private static void cacheAppList(List<H5UrlInfoResponse.DataBean> data) {
        // Builds a new map on each call, so the cached list is replaced, not merged. Only entries
        // with urlType "offline" and a non-empty offlinePackage are kept, and the key and value
        // are both the package ID, so a lookup returns the matching segment itself.
        AppListBean appListBean = new AppListBean();
        appListBean.appList = new HashMap<>();
        for (H5UrlInfoResponse.DataBean bean : data) {
            if ("offline".equals(bean.urlType) && !TextUtils.isEmpty(bean.offlinePackage)) {
                appListBean.appList.put(bean.offlinePackage, bean.offlinePackage);
            }
        }
        AppCache.getInstance().putObject(AppListBean.class, appListBean);
    }

    /**
     * 启动时取元素列表, 备好离线应用列表: 楼层点击离线应用时 openApp 由链接找应用 ID
     */
    public static void loadAppList(final Context mContext) {
        // No loading dialog is shown, and failures fall back to the base handler, so the cache
        // only changes after a good response.
        sendElementList(mContext, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                H5UrlInfoResponse h5UrlInfoResponse = GSONUtil.json2Object(response.toString(), H5UrlInfoResponse.class);
                // Both code "0" and success true are required; otherwise the previous AppListBean
                // stays in AppCache.
                if ("0".equals(h5UrlInfoResponse.code) && h5UrlInfoResponse.success) {
                    cacheAppList(h5UrlInfoResponse.data);
                }
            }
        });
    }

    /**
     * 取全部元素 (不限模块) 的列表
     */
    private static void sendElementList(Context mContext, JsonResponseHandler handler) {
        // loadAppList, getH5UrlInfo and getH5UrlInfoLogin all send this same request, so every
        // code lookup also refreshes the offline app cache.
        H5UrlInfoReq h5UrlInfoReq = new H5UrlInfoReq();
        h5UrlInfoReq.module = "";
        h5UrlInfoReq.module2 = "";
        OkHttpManage.getInstance().sendJsonByPost(false, mContext, ConstantApi.elementList, h5UrlInfoReq, handler);
    }

    public static void openView(final String h5Url) {
        if (TextUtils.isEmpty(h5Url)) {
            return;
        }

        // A missing "isLogin" entry reads as false, so a user with no stored status is sent to
        // login.
        boolean isLogin = SharedPreferencesManager.getInstance(Utils.getContext(), "loginStatus").getBoolean("isLogin", false);
        //判断是否登录
        if (!isLogin) {
            //未登录
            //跳转到登录界面，手机号登录
            Intent intent = new Intent();
            intent.setClass(Utils.getContext(), PhoneLoginActivity.class);
            // When there is a top activity, the login screen starts from it; otherwise the
            // application context needs FLAG_ACTIVITY_NEW_TASK, because Android requires it when
            // an activity is started from outside an activity.
            Activity activity = TopActivityManager.getTopActivity();
            if (activity != null) {
                activity.startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Utils.getContext().startActivity(intent);
            }
            // h5Url is not kept, so after logging in the caller has to call openView again.
            return;
        }

        // The dialog is shown only when a top activity exists; both callbacks call
        // hideLoadingDialog, which does nothing if no dialog is showing.
        if (TopActivityManager.getTopActivity() != null) {
            showLoadingDialog(TopActivityManager.getTopActivity());
            }
        GetAuthToken authToken = new GetAuthToken();
        authToken.authLevel = "4";

        // The request is a JSON POST to the same getAuthCode endpoint that openApp queries with a
        // GET.
        OkHttpManage.getInstance().sendJsonOneCodeByPost(false, H5Util.class, ConstantApi.getAuthCode, authToken, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                hideLoadingDialog();
                GetAuthTokenResponse getAuthTokenResponse = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), GetAuthTokenResponse.class);
                String authCode = "";
                if (getAuthTokenResponse != null) {
                    if (getAuthTokenResponse.getBody() != null) {
                        if (getAuthTokenResponse.getBody().authCode != null) {
                            authCode = getAuthTokenResponse.getBody().authCode;
                        }
                    }
                }
                String url = h5Url;

                Bundle bundle = new Bundle();
                bundle.putBoolean("showProgress", true);
                bundle.putBoolean("pd", false);
                String urlPath = expandUrl(url) + "source=yss";
                if (!hasAuthCodeParam(urlPath)) {
                    urlPath = urlPath + "&authCode=" + authCode;
                }

                Log.d("open online h5", urlPath);
                if (urlPath.contains("alipays://")) {
                    if (CheckAliPay.isAliPayInstalled(Utils.getContext())) {
                        openAlipayPayPage(Utils.getContext(), urlPath);
                    } else {
                        // Exceptions from building or showing the dialog are caught and logged, so
                        // the callback still returns normally.
                        try {
                            showDownLoadAlipayDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("H5Util", e.toString());

                        }
                    }
                } else {
                    MPNebula.startUrl(urlPath, bundle);
                }
            }

            @Override
            public void onFailure(int statusCode, String content) {
                super.onFailure(statusCode, content);
                hideLoadingDialog();
                LoggerFactory.getTraceLogger().debug("authToken", content);
                // The raw failure content is shown to the user as a toast.
                ToastUtils.showShort(Utils.getContext(),content);            }
        });
    }

    /**
     * Holds the most recent download dialog so its two button listeners can dismiss it; each call
     * to showDownLoadAlipayDialog replaces it.
     */
    private static AlertDialog dialog;

    private static void showDownLoadAlipayDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(TopActivityManager.getTopActivity());
        View view = LayoutInflater.from(TopActivityManager.getTopActivity()).inflate(R.layout.download_alipay_dialog, null);
        TextView dialogContent = (TextView) view.findViewById(R.id.dialog_content);
        TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
        Button dialogButtonOk = (Button) view.findViewById(R.id.dialog_btn_sure);
        Button dialogButtonCancel = (Button) view.findViewById(R.id.dialog_btn_cancel);

        dialogContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // A new dialog is created on every call, so the isShowing check runs on a dialog that has
        // not been shown yet.
        dialog = builder.create();
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();

        // The custom view is set after show() because an AlertDialog builds its own content when
        // it is first shown, which would replace a view set before that.
        dialog.getWindow().setContentView(view);
        dialogButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                Uri uri = Uri.parse("market://details?id=com.eg.android.AlipayGphone");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                TopActivityManager.getTopActivity().startActivity(intent);
            }
        });
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Opens the URL exactly as given: no login check, no source or authCode parameters, and no
     * network request.
     */
    public static void openNoAutCodeView(final String h5Url) {
        String url = h5Url;
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("showProgress", true);
        bundle.putBoolean("pd", false);

        MPNebula.startUrl(url, bundle);
    }

    /**
     * 根据统一社会信用代码获取企业授权码并打开H5页面
     *
     * @param h5Url
     * @param uscc
     */
    public static void openUsccView(final String h5Url, String uscc) {

        // Both the URL and the credit code are required; if either is empty the method returns
        // with no message.
        if (TextUtils.isEmpty(h5Url)) {
            return;
        }
        if (TextUtils.isEmpty(uscc)) {
            return;
        }
        GetUsccAuthReq getUsccAuthReq = new GetUsccAuthReq();
        getUsccAuthReq.uscc = uscc;
        OkHttpManage.getInstance().sendJsonOneCodeByPost(false, H5Util.class, ConstantApi.gteUsccAuthCode, getUsccAuthReq, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                GetUsccAuthResponse getAuthTokenResponse = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), GetUsccAuthResponse.class);
                // Only the success flag is checked; when it is false the server's message is shown
                // as a toast and nothing opens.
                if (getAuthTokenResponse.success) {
                    String enterpriseInfoAuthCode = getAuthTokenResponse.body.enterpriseInfoAuthCode;
                    String url = h5Url;

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("showProgress", true);
                    bundle.putBoolean("pd", false);
                    String urlPath = expandUrl(url) + "source=yss";
                    if (!hasusccParam(urlPath)) {
                        urlPath = urlPath + "&enterpriseInfoAuthCode=" + enterpriseInfoAuthCode;
                    }

                    Log.d("open online h5", urlPath);
                    MPNebula.startUrl(urlPath, bundle);
                } else {
                    ToastUtils.showShort(Utils.getContext(), getAuthTokenResponse.message);
                }
            }

            @Override
            public void onFailure(int statusCode, String content) {
                super.onFailure(statusCode, content);
                ToastUtils.showShort(Utils.getContext(), content);
            }
        });
    }

    //url的拼接,保证URL结尾带有?或&以便追加参数
    private static String expandUrl(String url) {
        if (!url.contains("?")) {
            url = url + "?";
            return url;
        } else {
            //有？
            if (url.contains("&")) {
                String last = url.substring(url.length() - 1);
                if (!last.equals("&")) {
                    url = url + "&";
                }
            } else {
                url = url + "&";
            }
        }

        return url;
    }

    /**
     * Looks only at the text after the first "?", splits it on "&", and compares the part before
     * each "=" with "authCode" exactly and case-sensitively; "authCode" with no value also counts,
     * while "authcode=1" does not.
     */
    private static boolean hasAuthCodeParam(String url) {
        int index = url.indexOf("?");
        if (index < 0) {
            return false;
        }

        String query = url.substring(index + 1);
        String[] params = query.split("&");
        for (String param : params) {
            String[] keyValue = param.split("=");
            if (keyValue[0].equals("authCode")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same parsing as hasAuthCodeParam, but matches the key "enterpriseInfoAuthCode".
     */
    private static boolean hasusccParam(String url) {
        int index = url.indexOf("?");
        if (index < 0) {
            return false;
        }

        String query = url.substring(index + 1);
        String[] params = query.split("&");
        for (String param : params) {
            String[] keyValue = param.split("=");
            if (keyValue[0].equals("enterpriseInfoAuthCode")) {
                return true;
            }
        }
        return false;
    }

    /**
     * A single static slot: the last setH5Context call wins, and getH5Context returns null until
     * the first one.
     */
    private static H5BridgeContext h5Context;

    public static void setH5Context(H5BridgeContext h5Context) {
        H5Util.h5Context = h5Context;

    }

    public static H5BridgeContext getH5Context() {
        return h5Context;
    }

    /**
     * Shows the loading dialog, fetches the element list, refreshes the offline app cache, and
     * opens every entry whose code equals urlCode. Offline entries start a micro app; online
     * entries go through openView, so they need login and receive source and authCode. The loop
     * does not break, so duplicate codes in the list are each opened.
     */
    public static void getH5UrlInfo(final Context mContext, final String urlCode) {
        showLoadingDialog(mContext);
        sendElementList(mContext, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                hideLoadingDialog();

                H5UrlInfoResponse h5UrlInfoResponse = GSONUtil.json2Object(response.toString(), H5UrlInfoResponse.class);
                boolean success = h5UrlInfoResponse.success;
                String code1 = h5UrlInfoResponse.code;

                String urlPath;
                if ("0".equals(code1) && success) {
                    List<H5UrlInfoResponse.DataBean> data = h5UrlInfoResponse.data;
                    cacheAppList(data);
                    for (int i = 0; i < data.size(); i++) {
                        String urlCode22 = data.get(i).code;
                        String urlName = data.get(i).name;
                        String urlType = data.get(i).urlType;
                        String urlPath1 = data.get(i).url;
                        String offlinePackage = data.get(i).offlinePackage;
                        String module = data.get(i).module;
                        String module2 = data.get(i).module2;
                        if (urlCode.equals(urlCode22)) {
                            if (offlinePackage != null && !TextUtils.isEmpty(offlinePackage) && urlType != null && !TextUtils.isEmpty(urlType) && urlType.equals("offline")) {
                                if (urlPath1 != null && !TextUtils.isEmpty(urlPath1)) {
                                    // Package "20200410" is started at once with an empty
                                    // authCode, like openApp's "20200001" case; other offline
                                    // packages go through openApp, which fetches a code first.
                                    if ("20200410".equals(offlinePackage)) {
                                        String url = expandUrl(urlPath1);
                                        String authCode = url + "authCode=";
                                        String targetUrl = authCode + "&source=yss";
                                        Bundle mBundle = new Bundle();
                                        mBundle.putBoolean("showProgress", true);
                                        mBundle.putString("url", targetUrl); //设置URL
                                        mBundle.putBoolean("pd", false);
                                        MPFramework.getMicroApplicationContext().startApp(null,
                                                offlinePackage, mBundle);
                                    } else {
                                        openApp(offlinePackage, urlPath1);
                                    }

                                }
                            } else if (urlPath1 != null && !TextUtils.isEmpty(urlPath1) && urlType != null && !TextUtils.isEmpty(urlType) && urlType.equals("online")) {
                                if (urlCode22.equals("appUserCertinfo")) {
                                    //个人实名认证
                                    APSharedPreferences certsInfo = SharedPreferencesManager.getInstance(mContext, "certsInfo");
                                    String certTypeName = certsInfo.getString("certTypeName", "");
                                    String btype = certsInfo.getString("btype", "");
                                    String detailPageUrl = certsInfo.getString("detailPageUrl", "");
                                    APSharedPreferences faceInfo = SharedPreferencesManager.getInstance(mContext, "faceInfo");
                                    String certifyId = faceInfo.getString("certifyId", "");
                                    String expandUrl = expandUrl(detailPageUrl);
                                    urlPath = expandUrl + "certifyId=" + certifyId;
                                } else if (urlCode22.equals("qrcodeHandler")) {
                                    //扫码
                                    APSharedPreferences certsInfo = SharedPreferencesManager.getInstance(mContext, "qrcodeHandler");
                                    String urlEncode = certsInfo.getString("urlEncode", "");
                                    urlPath = urlPath1 + "?qrcode=" + urlEncode;
                                } else if (urlCode22.equals("appCetificationMore")) {
                                    //高级实名认证
                                    APSharedPreferences usetType = SharedPreferencesManager.getInstance(mContext, "highCode");
                                    String usetTypeStr = usetType.getString("usetType", "");
                                    urlPath = urlPath1 + "?usetType=" + usetTypeStr;
                                } else {
                                    urlPath = urlPath1;
                                }
                                // openView then checks login and adds "source=yss" and the
                                // authCode to whatever URL was built here.
                                openView(urlPath);
                            }
                        }
                    }
                } else {
                    // A response without code "0" and success true shows the server message;
                    // nothing opens.
                    String message = h5UrlInfoResponse.message;
                    ToastUtils.showShort(mContext, message);
                }
            }

            @Override
            public void onFailure(int statusCode, String content) {
                super.onFailure(statusCode, content);
                hideLoadingDialog();
                LoggerFactory.getTraceLogger().debug("authToken", content);
            }
        });

    }

    /**
     * One shared slot: each showLoadingDialog call replaces the reference, so hideLoadingDialog
     * dismisses only the most recently shown dialog.
     */
    private static Dialog loadingAlertDialog;

    public static void showLoadingDialog(Context context) {
        try {
            // The dialog is attached to the current top activity; any exception while building or
            // showing it is caught and printed, and no dialog is shown.
            loadingAlertDialog = DialogUitl.loadingDialog(TopActivityManager.getTopActivity(), (ResourceUtil.getString(R.string.loading_text)));
            loadingAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void hideLoadingDialog() {
        // Calling this when no dialog was ever shown, or after it was dismissed, does nothing.
        if (loadingAlertDialog != null && loadingAlertDialog.isShowing()) {
            try {
                loadingAlertDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when startActivity did not throw, and false when it did, for example if no
     * installed app handles the URI; openView does not check the result.
     */
    public static boolean openAlipayPayPage(Context context, String ordersString) {
        boolean result = false;

        try {
            openUri(context, ordersString);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * The whole string is used as the intent's data URI, with ACTION_VIEW and no other flags or
     * extras.
     */
    private static void openUri(Context context, String ordersString) {
        String nativeOrderStr = ordersString;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(nativeOrderStr));
        context.startActivity(intent);
    }
    /**
     * Follows getH5UrlInfo, except that online entries open directly in Nebula with no login check
     * and no source or authCode, an "appRegister" case is handled, and a response with an empty
     * code is treated as a failure.
     */
    public static void getH5UrlInfoLogin(final Context mContext, final String urlCode) {
        showLoadingDialog(mContext);
        sendElementList(mContext, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                hideLoadingDialog();

                H5UrlInfoResponse h5UrlInfoResponse = GSONUtil.json2Object(response.toString(), H5UrlInfoResponse.class);
                boolean success = h5UrlInfoResponse.success;
                String code1 = h5UrlInfoResponse.code;

                String urlPath;
                if (TextUtils.isEmpty(code1)) {
                    // Calling the handler's own onFailure sends this case through the same
                    // hide-and-log path as a network failure; the dialog was already hidden above.
                    onFailure(0,h5UrlInfoResponse.message);
                    return;
                }

                if (code1.equals("0") && success) {
                    List<H5UrlInfoResponse.DataBean> data = h5UrlInfoResponse.data;
                    cacheAppList(data);
                    for (int i = 0; i < data.size(); i++) {
                        String urlCode22 = data.get(i).code;
                        String urlName = data.get(i).name;
                        String urlType = data.get(i).urlType;
                        String urlPath1 = data.get(i).url;
                        String offlinePackage = data.get(i).offlinePackage;
                        String module = data.get(i).module;
                        String module2 = data.get(i).module2;
                        if (urlCode.equals(urlCode22)) {
                            if (offlinePackage != null && !TextUtils.isEmpty(offlinePackage) && urlType != null && !TextUtils.isEmpty(urlType) && urlType.equals("offline")) {

                                if (urlPath1 != null && !TextUtils.isEmpty(urlPath1)) {
                                    if ("20200410".equals(offlinePackage)) {
                                        String url = expandUrl(urlPath1);
                                        String authCode = url + "authCode=";
                                        String targetUrl = authCode + "&source=yss";
                                        Bundle mBundle = new Bundle();
                                        mBundle.putBoolean("showProgress", true);
                                        mBundle.putString("url", targetUrl); //设置URL
                                        mBundle.putBoolean("pd", false);
                                        MPFramework.getMicroApplicationContext().startApp(null,
                                                offlinePackage, mBundle);
                                    } else {
                                        openApp(offlinePackage, urlPath1);
                                    }
                                }
                            } else if (urlPath1 != null && !TextUtils.isEmpty(urlPath1) && urlType != null && !TextUtils.isEmpty(urlType) && urlType.equals("online")) {
                                if (urlCode22.equals("appUserCertinfo")) {
                                    //个人实名认证
                                    APSharedPreferences certsInfo = SharedPreferencesManager.getInstance(mContext, "certsInfo");
                                    String certTypeName = certsInfo.getString("certTypeName", "");
                                    String btype = certsInfo.getString("btype", "");
                                    String detailPageUrl = certsInfo.getString("detailPageUrl", "");
                                    APSharedPreferences faceInfo = SharedPreferencesManager.getInstance(mContext, "faceInfo");
                                    String certifyId = faceInfo.getString("certifyId", "");
                                    String expandUrl = expandUrl(detailPageUrl);
                                    urlPath = expandUrl + "&certifyId=" + certifyId;
                                } else if (urlCode22.equals("qrcodeHandler")) {
                                    //扫码
                                    APSharedPreferences certsInfo = SharedPreferencesManager.getInstance(mContext, "qrcodeHandler");
                                    String urlEncode = certsInfo.getString("urlEncode", "");
                                    urlPath = urlPath1 + "?qrcode=" + urlEncode;
                                } else if (urlCode22.equals("appCetificationMore")) {
                                    //高级实名认证
                                    APSharedPreferences usetType = SharedPreferencesManager.getInstance(mContext, "highCode");
                                    String usetTypeStr = usetType.getString("usetType", "");
                                    urlPath = urlPath1 + "?usetType=" + usetTypeStr;
                                }
                                else if (urlCode22.equals("appRegister")) {
                                    if (!TextUtils.isEmpty(BaseConfig.PHONENUMBER) &&
                                            !TextUtils.isEmpty(BaseConfig.SCENEREDISKEY)) {
                                        String path = urlPath1 + "?phone=" + BaseConfig.PHONENUMBER;
                                        urlPath = path + "&sceneRedisKey=" + BaseConfig.SCENEREDISKEY;
                                    } else {
                                        urlPath = urlPath1;
                                    }

                                }else  {
                                    urlPath = urlPath1;
                                }

                                Bundle bundle = new Bundle();
                                bundle.putBoolean("showProgress", true);
                                bundle.putBoolean("pd", false);
                                // Opens urlPath exactly as built, with no "source=yss" or authCode
                                // added.
                                MPNebula.startUrl(urlPath, bundle);
                            }
                        }
                    }
                } else {
                    String message = h5UrlInfoResponse.message;
                    ToastUtils.showShort(mContext, message);
                }
            }

            @Override
            public void onFailure(int statusCode, String content) {
                super.onFailure(statusCode, content);
                hideLoadingDialog();
                LoggerFactory.getTraceLogger().debug("authToken", content);
            }
        });

    }

}
