/*
 * Static helpers that read device and app state: cache location and storage state, network
 * availability, package version, process name, presence of su binaries, fingerprint hardware and
 * enrollment, and values from app metadata through Utils. The methods share no state and do not
 * depend on one another except getCacheDir calling ExistSDCard. Several of them catch their own
 * failures and return a fallback such as 0, "", null or false instead of throwing.
 */
package com.galteno.baselib.utils;

import android.Manifest;
import android.content.Context;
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
    /**
     * 获取缓存目录
     * @param context
     */
    public static String getCacheDir(Context context){
        // The external cache directory is used only when it exists and external storage is
        // mounted; otherwise the internal cache directory is returned.
        return context.getExternalCacheDir() !=null && ExistSDCard() ? context.getExternalCacheDir().toString() : context.getCacheDir().toString();
    }

    /**
     * SD卡是否存在
     * @return
     */
    public static boolean ExistSDCard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 判断网络是否连接
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null context or no active network gives false; otherwise the result is whether the
            // active network reports itself available.
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 获取mobile app 的 versionCode
     *
     * @return
     */
    public  static int getVersionCode(Context context) {
        // Stays 0 when the package lookup fails.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取当前APK的版本名
     */
    public static String getVersionName(Context context) {
        // Stays empty when the package lookup fails.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取当前进程名
     */
    public static String getProcessName(int pid) {
        BufferedReader mBufferedReader = null;
        try {
            // The first line of the process's cmdline file is taken as its name and trimmed; any
            // failure returns null, and the reader is closed whenever it was opened.
            mBufferedReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = mBufferedReader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (mBufferedReader != null) {
                try {
                    mBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 校验设备是否root了
     */
    public static boolean isRoot() {
        boolean bool = false;
        try {
            // Reports true when an su binary exists at either of the two system paths checked; no
            // other sign is examined.
            if ((!new File("/system/bin/su").exists())
                    && (!new File("/system/xbin/su").exists())) {
                return bool;
            } else {
                bool = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bool;
    }

    /**
     * 校验设备指纹功能是否可用
     */
    public static boolean isSupportFingerprint(Context context) {
        boolean isSupport = false;
        // Below Android M the result is always false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManagerCompat manager = FingerprintManagerCompat.from(context);
            // The compat manager is asked first; only when it reports no hardware is the platform
            // FingerprintManager tried, and that fallback needs the USE_FINGERPRINT permission,
            // without which false is returned.
            isSupport = manager != null && manager.isHardwareDetected();
            if (!isSupport) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
                FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                isSupport = fingerprintManager != null && fingerprintManager.isHardwareDetected();
            }
        }

        return isSupport;
    }

    /**
     * 校验是否存在指纹
     */
    public static boolean hasFingerPrint(Context context) {
        boolean isHasFingerprint = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManagerCompat manager = FingerprintManagerCompat.from(context);
            // Same two-step check as isSupportFingerprint, but for enrolled fingerprints instead
            // of hardware.
            isHasFingerprint = manager != null && manager.hasEnrolledFingerprints();
            if (!isHasFingerprint) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
                FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                isHasFingerprint = fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints();
            }
        }

        return isHasFingerprint;
    }


    public static String getOssPoint(Context context){
        try {
            // 正则规则 http 或 https 之后。最后的 /
            String regex = "http(s)?://[^/]+";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(Utils.getMetaData(context, "ossEndpointUrl"));
            if (matcher.find()){
                return matcher.group(0)+"/"+Utils.getMetaData(context, "readableBucket")+"/";
            }
        }catch (Exception e){
            return "";
        }
        return null;

    }

    public static String getAppId(Context context,String key){

        try {
          // Any exception from the metadata lookup becomes an empty string; getAppProperty does
          // the same with getMetaData.
          return  Utils.getStringMetaData(context,key);

        }catch (Exception e){
            return "";
        }
    }

    public static String getAppProperty(Context context,String key){

        try {
            return  Utils.getMetaData(context,key);

        }catch (Exception e){
            return "";
        }
    }








}
