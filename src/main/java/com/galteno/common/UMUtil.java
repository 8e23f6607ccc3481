/*
 * Static facade over the service of the UM provider held by UMProviderRepository. Every public
 * method first checks that a provider has been injected and returns without doing anything if not;
 * otherwise it passes its arguments unchanged to the matching IUMService call. Calls made before
 * CommonApplication.init, or after injection failed, are therefore dropped silently rather than
 * throwing. CallBack is the set of hooks handed to registerPush so the service can report push
 * messages back to the app.
 */
package com.galteno.common;

import android.app.Application;
import android.app.Notification;
import android.content.Context;

import com.galteno.common.provider.IUMProvider;
import com.galteno.common.provider.UMProviderRepository;

import java.util.Map;

import org.json.JSONObject;

public class UMUtil {

    public static void onEventObject(Context context, String event, Map map) {
        if(!isUMInit()){
            return;
        }
        // The provider is fetched from the repository again rather than kept, so each call uses
        // whatever the repository holds at that moment.
        getUmProvider().getUMService().onEventObject(context,event,map);
    }
    public static void onEvent(Context context, String event) {
        if(!isUMInit()){
            return;
        }
        getUmProvider().getUMService().onEvent(context,event);
    }

    public static void initByAuto(Context context, String versionName, String appKey, String publishVersion, boolean debug) {
        if(!isUMInit()){
            return;
        }
        getUmProvider().getUMService().initByAuto(context,versionName,appKey,publishVersion,debug);
    }
    public static void initByMANUAL(Context context, String versionName, String appKey, String publishVersion, boolean debug) {
        if(!isUMInit()){
            return;
        }
        getUmProvider().getUMService().initByMANUAL(context,versionName,appKey,publishVersion,debug);
    }

    public static void initByLEGACYMANUAL(Context context, String versionName, String appKey, String publishVersion, boolean debug) {
        if(!isUMInit()){
            return;
        }
        getUmProvider().getUMService().initByLEGACYMANUAL(context,versionName,appKey,publishVersion,debug);
    }

    public static void onProfileSignIn(String userID) {
        if(!isUMInit()){
            return;
        }
        getUmProvider().getUMService().onProfileSignIn(userID);
    }

    public static void onProfileSignIn(String provider, String userID) {
        if(!isUMInit()){
            return;
        }
        getUmProvider().getUMService().onProfileSignIn(provider,userID);
    }

    public static void onProfileSignOff(){
        if(!isUMInit()){
            return;
        }
        getUmProvider().getUMService().onProfileSignOff();
    }

    /**
     * callBack is passed through as is; when and on which thread its methods run is up to the
     * service implementation.
     */
    public static void registerPush(final Application application, final Context context, final CallBack callBack){
        if(!isUMInit()){
            return;
        }
        getUmProvider().getUMService().registerPush(application,context,callBack);
    }

    /**
     * enablePush单个开启推送通道
     */
    public static void enablePush(Context context, String appKey, String appSecret) {
        if(!isUMInit()){
            return;
        }
        getUmProvider().getUMService().enablePush(context,appKey,appSecret);
    }

    /**
     * disablePush 单个关闭推送通道
     */
    public static void disablePush(Context context, String appKey, String appSecret) {
        if(!isUMInit()){
            return;
        }
        getUmProvider().getUMService().disablePush(context,appKey,appSecret);
    }

    /**
     * True only once UMProviderRepository.init has injected a non-null provider; if the injection
     * throws, the field stays null and this stays false.
     */
    private static boolean isUMInit(){
        return UMProviderRepository.getInstance().getUmProvider() != null;
    }

    private static IUMProvider getUmProvider(){
        return UMProviderRepository.getInstance().getUmProvider();
    }

    /**
     * Hooks the push service calls with each message as JSON; handlerExtra gets its extra as a raw
     * string instead.
     */
    public interface CallBack {

        void dealWithCustomAction(Context context, JSONObject msg);

        void dealWithNotificationMessage(Context context, JSONObject msg);

        void launchApp(Context context, JSONObject msg);

        void openActivity(Context context, JSONObject msg);

        void openUrl(Context context, JSONObject msg);

        void handlerExtra(Context context, String extra);

        /**
         * Receives a notification and returns the one to use in its place.
         */
        android.app.Notification getNotification(Context context, android.app.Notification msg);

    }


}
