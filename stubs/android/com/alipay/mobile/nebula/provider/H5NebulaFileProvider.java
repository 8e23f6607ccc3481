/*
 * Stand-in for mPaaS Nebula's H5NebulaFileProvider (the host framework is not served): the content Uri under which
 * the app shares a page's file.
 */
package com.alipay.mobile.nebula.provider;

import android.net.Uri;

import java.io.File;

public interface H5NebulaFileProvider {

    Uri getUriForFile(File file);
}
