/*
 * Turns a local file into a Uri for the Nebula H5 container. On newer Android it goes through
 * NebulaDemoFileProvider with a fixed authority, and on older ones it makes a plain file Uri. Any
 * exception is logged and gives null.
 */
package com.galteno.yss.launcher.impl;

import android.net.Uri;
import android.os.Build;

import com.alipay.mobile.nebula.provider.H5NebulaFileProvider;
import com.alipay.mobile.nebula.util.H5Log;
import com.galteno.yss.launcher.application.OnecodeApplication;
import com.galteno.yss.launcher.provider.NebulaDemoFileProvider;

import java.io.File;

public class H5NebulaFileProviderImpl implements H5NebulaFileProvider {
    private static final String TAG = "H5FileProviderImpl";
    @Override
    public Uri getUriForFile(File file) {
        try {
            return getUriForFileImpl(file);
        } catch (Exception e) {
            H5Log.e(TAG, e);
        }
        return null;
    }

    private static Uri getUriForFileImpl(File file){
        // From API 24, file Uris shared outside the app are refused, so a content Uri from the
        // provider is used instead.
        if(Build.VERSION.SDK_INT >= 24){
            return NebulaDemoFileProvider.getUriForFile(OnecodeApplication.getInstance().getApplicationContext(), "com.mpaas.test.nebula.provider", file);
        }
        return Uri.fromFile(file);
    }
}
