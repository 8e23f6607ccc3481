/*
 * Reports whether the Alipay app is installed by looking up its package name.
 */
package com.galteno.yss.launcher.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class CheckAliPay {

    /**
     * 是否安装了支付宝
     */
    public static boolean isAliPayInstalled(Context context) {
        // getPackageInfo throws NameNotFoundException when the package is absent, which this
        // method turns into false.
        try {
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
