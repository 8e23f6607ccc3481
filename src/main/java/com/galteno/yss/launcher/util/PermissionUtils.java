/*
 * Handles runtime permissions in four steps: check whether all permissions are granted, request
 * the missing ones, verify the results that come back in onRequestPermissionsResult, and offer a
 * dialog that leads to the app's settings page when something was denied.
 */
package com.galteno.yss.launcher.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 运行时权限
 */
public class PermissionUtils {

    /**
     * 是否已获得全部权限
     */
    public static boolean checkPermissions(Activity activity, String... permissions) {
        // Stops at the first permission that is not granted. An empty list returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions) {
        // The result is delivered to the activity's onRequestPermissionsResult with the same
        // requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 授权结果是否全部同意
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // Any denied entry gives false. An empty array returns true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 提示缺少权限，可前往应用设置开启
     */
    public static void showMissingPermissionDialog(final Activity activity) {
        // The negative button only closes the dialog; the positive button opens this app's details
        // page in system settings.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("当前应用缺少必要权限，请在“设置-权限”中开启。")
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI picks this app's own settings page.
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    }
                })
                .show();
    }
}
