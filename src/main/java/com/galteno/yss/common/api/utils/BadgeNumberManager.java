/*
 * Sets the app icon badge count. When the class loads, it picks one Impl that matches the device
 * manufacturer string, and every setBadgeNumber call is forwarded to it. Instances hold only the
 * Context passed to from(); the chosen Impl is static and shared by all of them. A manufacturer
 * that matches no branch gets ImplBase, which ignores the call.
 */
package com.galteno.yss.common.api.utils;

import android.content.Context;

public class BadgeNumberManager {

    /**
     * Fallback for devices with no specific handler; the call is accepted and nothing happens.
     */
    static class ImplBase implements Impl {

        @Override
        public void setBadgeNumber(Context context, int badgeNumber) {

        }
    }

    interface Impl {

        void setBadgeNumber(Context context, int badgeNumber);

    }

    private static Impl IMPL;
    static {
        // The comparison ignores case, so an upper-case manufacturer string picks the same branch.
        // The first match in this chain wins.
        if (android.os.Build.MANUFACTURER.equalsIgnoreCase("Huawei")){
            IMPL = new ImplHuaWei();
        } else if (android.os.Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
            IMPL = new ImplVIVO();
        } else if (android.os.Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
            IMPL = new ImplOPPO();
        } else if (android.os.Build.MANUFACTURER.equalsIgnoreCase("sony")) {
            IMPL = new ImplSONY();
        } else if (android.os.Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            IMPL = new ImplSAMSUMG();
        }else {
            IMPL = new ImplBase();
        }

    }

    private Context mContext;

    private BadgeNumberManager(Context context) {
        this.mContext = context;
    }


    /**
     * Each call builds a new wrapper holding only the Context.
     */
    public static BadgeNumberManager from(Context context) {
        return new BadgeNumberManager(context);
    }


    public void setBadgeNumber(int badgeNumber) {
        IMPL.setBadgeNumber(mContext, badgeNumber);
    }


    /**
     * Each manufacturer-specific Impl delegates to a static helper class whose name matches its
     * own suffix.
     */
    static class ImplHuaWei implements Impl {

        @Override
        public void setBadgeNumber(Context context, int badgeNumber) {
            BadgeNumberManagerHuaWei.setBadgeNumber(context, badgeNumber);
        }
    }
    static class ImplSONY implements Impl {
        @Override
        public void setBadgeNumber(Context context, int badgeNumber) {
            BadgeNumberManagerSONY.setBadgeNumber(context, badgeNumber);
        }
    }
    static class ImplOPPO implements Impl {
        @Override
        public void setBadgeNumber(Context context, int badgeNumber) {
            BadgeNumberManagerOPPO.setBadgeNumber(context, badgeNumber);
        }
    }
    static class ImplVIVO implements Impl {

        @Override
        public void setBadgeNumber(Context context, int badgeNumber) {
            BadgeNumberManagerVIVO.setBadgeNumber(context, badgeNumber);
        }
    }
    static class ImplSAMSUMG implements Impl {

        @Override
        public void setBadgeNumber(Context context, int badgeNumber) {
            BadgeNumberManagerSAMSUMG.setBadgeNumber(context, badgeNumber);
        }
    }
}
