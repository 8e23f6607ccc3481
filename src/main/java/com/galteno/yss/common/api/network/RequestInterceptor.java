/*
 * Adds headers to every outgoing request before passing it down the chain. They are a bearer token
 * from the "tokenSave" preferences, the app version name, a fixed platform value, a device id and
 * a language tag.
 */
package com.galteno.yss.common.api.network;

import android.text.TextUtils;

import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.galteno.yss.launcher.application.OnecodeApplication;
import com.galteno.yss.launcher.util.LauncherUtils;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Describe：请求拦截器
 */


public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The token defaults to an empty string. Without a stored token the header is sent as
        // "Bearer " with nothing after it.
        String token = SharedPreferencesManager.getInstance(OnecodeApplication.getInstance().getApplicationContext(),
                "tokenSave").getString("token", "");
        if (TextUtils.isEmpty(token)) {//如果没有token 生成一个空的固定token
            token = "";
        }
        /**增加头部添加, 添加语言信息**/
        String language = Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage()) ? "en-US" : "zh-CN";
        // The language tag is en-US only when the device default language is English; any other
        // locale, for example French, is sent as zh-CN. addHeader appends rather than replaces, so
        // a header of the same name already on the request is kept alongside this one.
        Request newRequest = chain.request().newBuilder()
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("AppVersion", LauncherUtils.getVersionName(OnecodeApplication.getInstance().getApplicationContext()))
                .addHeader("AppPlatform", "ANDROID") // 客户端平台: ANDROID / IOS
                .addHeader("Deviceid", LauncherUtils.getUtdid(OnecodeApplication.getInstance().getApplicationContext()))
                .addHeader("Accept-Language", language) // 语言类型: 中文(zh-CN) / 英文(en-US)
                .build();
        return chain.proceed(newRequest);
    }
}
