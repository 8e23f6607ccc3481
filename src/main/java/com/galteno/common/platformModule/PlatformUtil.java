/*
 * Static facade over the platform service held by PlatformProviderRepository, covering SDK
 * registration, sharing, authorization, mini program launch and result delivery. Each method
 * returns without effect while no provider is injected; otherwise it forwards its argument to the
 * matching IPlatformService call. None of the methods returns a value, so outcomes reach the app
 * through the actionListener given to setCallback.
 */
package com.galteno.common.platformModule;

import android.content.Intent;

import com.galteno.common.provider.IPlatformProvider;
import com.galteno.common.provider.PlatformProviderRepository;

public class PlatformUtil {

    /**
     * Register sdk to library.
     */
    public static void setSdk(PlatformKit platformKit){
        if(!isPlatformInit()){
            return;
        }
        getPlatformProvider().getPlatformService().setSdk(platformKit);
    }

    /**
     * Using this library to share content
     */
    public static void share(ShareContent shareContent){
        if(!isPlatformInit()){
            return;
        }
        getPlatformProvider().getPlatformService().share(shareContent);
    }

    /**
     * Set callback to notify the result of process.
     */
    public static void setCallback(actionListener callback){
        if(!isPlatformInit()){
            return;
        }
        getPlatformProvider().getPlatformService().setCallback(callback);
    }

    /**
     * Login and authorize
     */
    public static void auth(AuthReq authReq){
        if(!isPlatformInit()){
            return;
        }
        getPlatformProvider().getPlatformService().auth(authReq);
    }

    /**
     * Open a specific mini program
     */
    public static void launchMiniProgram(LaunchMiniProgramReq req){
        if(!isPlatformInit()){
            return;
        }
        getPlatformProvider().getPlatformService().launchMiniProgram(req);
    }
    /**
     * Pass an activity result on to the platform service
     */
    public static void receive(int requestCode, int resultCode, Intent data){
        // The three arguments mirror Activity.onActivityResult. Like the other methods, this drops
        // the result if no provider is injected yet.
        if(!isPlatformInit()){
            return;
        }
        getPlatformProvider().getPlatformService().receive(requestCode,resultCode,data);
    }

    /**
     * This is the same null check UMUtil uses: it is true only once the repository's injection has
     * found a provider.
     */
    private static boolean isPlatformInit(){
        return PlatformProviderRepository.getInstance().getPlatformProvider() != null;
    }

    private static IPlatformProvider getPlatformProvider(){
        return PlatformProviderRepository.getInstance().getPlatformProvider();
    }

    /**
     * Declares no methods; outcomes are reported through actionListener instead.
     */
    public interface CallBack {
    }
}
