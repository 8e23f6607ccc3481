/*
 * Download callback: subclasses override onFinish to get the saved file and onFailure to get
 * errors.
 */
package com.galteno.baselib.myokhttp.response;

import java.io.File;

/**
 * 下载回调, 在主线程回调
 */
public class DownloadResponseHandler {

    public void onFinish(File downloadFile) {
    }

    public void onFailure(int statusCode, String errorMsg) {
    }
}
