/*
 * Integer codes 4401 to 4408 naming the fingerprint failure causes. FingerPrintActivity switches
 * on the overflow, forbidden and failed-authentication codes, and handles every other code as an
 * unknown error.
 */
package com.galteno.yss.launcher.activity.Fingerprint;

public class FingerPrintCode {

    //机器不支持指纹
    public static final int ERROR_NOT_SUPPORT_FP = 4402;
    //无屏幕锁
    public static final int ERROR_NON_KEYGUARD_SECURD = 4403;
    //无指纹
    public static final int ERROR_NON_FINGER_PRINT = 4404;
    //指纹改变
    public static final int ERROR_FINGER_PRINT_CHANGED = 4405;
    //超过最大限制
    public static final int ERROR_AUTHENTICATION_OVERFLOW = 4406;
    //应用被禁用
    public static final int ERROR_AUTHENTICATION_FORBIDDEN = 4407;
    //验证密码错误
    public static final int ERROR_AUTHENTICATION_FAIL = 4408;
    //设备已root
    public static final int ERROR_ALREADLY_ROOT = 4401;
}
