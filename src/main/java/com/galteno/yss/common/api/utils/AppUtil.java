/*
 * A set of independent static queries about the device and the app. They cover the cache directory
 * choice, storage and network state, version code and name, the process name from /proc, a
 * su-binary check, fingerprint hardware and enrolment, and an OSS endpoint URL built from manifest
 * metadata. No state is shared between methods. Several catch their failures and return a default
 * such as 0, an empty string, null or false.
 */
package com.galteno.yss.common.api.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtil {

    public static String getCacheDir(Context context) {
        // The external cache is used only when it exists and external storage is mounted;
        // otherwise the internal cache directory is returned.
        return context.getExternalCacheDir() != null && ExistSDCard() ?
                context.getExternalCacheDir().toString() : context.getCacheDir().toString();
    }

    /**
     * @Describe：判断sdcard是否被挂载
     */
    public static boolean ExistSDCard() {
        // A read-only mount reports MEDIA_MOUNTED_READ_ONLY, which is a different state, so it
        // counts as not mounted here.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 判断网络是否可用
     **/
    public static boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when no network is active. Otherwise it returns
        // isAvailable of the active network.
        if (context != null) {
            ConnectivityManager cv = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cv.getActiveNetworkInfo();
            if (ni != null) {
                return ni.isAvailable();
            }
        }

        return false;
    }

    /**
     * 获取版本号
     **/
    public static int getVersionCode(Context context) {
        try {
            // Flag 0 asks for no extra package data. If the package name is not found, the method
            // logs the exception and returns 0.
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取版本名称
     **/
    public static String getVersionName(Context context) {
        try {
            // Uses the same lookup as getVersionCode, with an empty string as the fallback.
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取系统进程名
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // The cmdline file separates arguments with NUL characters. trim strips NUL and
            // whitespace only at the ends, so "app:push\0" becomes "app:push".
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            // Any failure, for example a pid with no /proc entry, returns null after finally
            // closes the reader.
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    public static boolean isRoot() {
        boolean bool = false;
        try {
            // Returns true when a su binary exists at either of two fixed system paths. An
            // exception during the check leaves the result false.
            if (!new File("/system/bin/su").exists()) {
                if (!new File("/system/xbin/su").exists()) {
                    return bool;
                }
            }
            bool = true;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return bool;
    }

    /**
     * 判断设备是否支持指纹识别
     */
    public static boolean isSupportFingerprint(Context context) {
        boolean isSupportFinger = false;
        // Below API 23 the result is false. The compat manager is asked first; only if it reports
        // no hardware is the platform FingerprintManager tried, and that path needs
        // USE_FINGERPRINT to be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManagerCompat fingerprintManagerCompat = FingerprintManagerCompat.from(context);
            if (fingerprintManagerCompat != null && fingerprintManagerCompat.isHardwareDetected()) {
                isSupportFinger = true;
            }
            if (!isSupportFinger) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
                FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                    isSupportFinger = true;
                }
            }
        }
        return isSupportFinger;
    }

    /**
     * 判断是否录入指纹
     */
    public static boolean hasFingerPrint(Context context) {
        boolean hasEnrolledFingerprints = false;
        // Follows the same two-step, permission-gated shape as isSupportFingerprint, but asks
        // whether at least one fingerprint is enrolled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManagerCompat fingerprintManagerCompat = FingerprintManagerCompat.from(context);
            if (fingerprintManagerCompat != null && fingerprintManagerCompat.hasEnrolledFingerprints()) {
                hasEnrolledFingerprints = true;
            }
            if (!hasEnrolledFingerprints) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
                FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                if (fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints()) {
                    hasEnrolledFingerprints = true;
                }
            }
        }
        return hasEnrolledFingerprints;
    }

    /**
     * 获取OSS网络终端
     */
    public static String getOssPoint() {
        try {
            String OSS_POINT = null;
            String line = Utils.getMetaData(Utils.getApplication(), "ossEndpointUrl");
            Pattern pattern = Pattern.compile("http(s)?://[^/]+");
            Matcher matcher = pattern.matcher(line);
            if (matcher.find()) {
                OSS_POINT = matcher.group(0) + "/" + Utils.getMetaData(Utils.getApplication(), "readableBucket") + "/";
            }
            return OSS_POINT;
        } catch (Exception e) {
            return "";
        }
    }


}
