/*
 * Operations for user profile sign-in and sign-off, event reporting with an optional attribute
 * map, enabling, disabling and registering push, and three initialization variants that take an
 * app key, channel, push id and debug flag.
 */
package com.galteno.common.service;

import android.app.Application;
import android.content.Context;

import com.galteno.common.UMUtil;

import java.util.Map;

public interface IUMService {
    /**
     * The single-argument form takes no provider.
     */
    void onProfileSignIn(String userID);

    void onProfileSignIn(String provider, String userID);

    void onProfileSignOff();

    void onEvent(Context context, String eventId);

    void onEventObject(Context context, String eventId, Map<String, Object> map);

    void enablePush(Context context, String pushId, String pushKey);

    void disablePush(Context context, String pushId, String pushKey);

    void initByMANUAL(Context context, String appKey, String channel, String pushId, boolean isDebug);

    void initByLEGACYMANUAL(Context context, String appKey, String channel, String pushId, boolean isDebug);

    void initByAuto(Context context, String appKey, String channel, String pushId, boolean isDebug);

    void registerPush(Application application, Context context, UMUtil.CallBack callBack);
}
