/*
 * Downloads an APK through the system DownloadManager by way of the FileDownloadManager base
 * class. downloadApk builds and enqueues the request. The listener set with setUpdateListener gets
 * progress updates, and on finish it opens the system installer on the downloaded file.
 */
package com.galteno.yss.launcher.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;

import com.galteno.baselib.utils.FileDownloadManager;

/**
 * 下载新版本安装包（通知栏显示标题与描述），回调进度，下载完成后打开安装界面；
 * 所在界面 onResume/onPause 时调用 resume()/onPause()
 */
public class AppDownloadManager extends FileDownloadManager {

    /**
     * Standard MIME type for Android packages. Setting it on both the request and the view intent
     * lets the installer claim the file.
     */
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * Callback for download progress; the two values come straight from the base class's update
     * call.
     */
    public interface OnUpdateListener {
        void update(int progress, int total);
    }

    public AppDownloadManager(Activity activity) {
        super(activity);
    }

    public void setUpdateListener(final OnUpdateListener listener) {
        // Adapts the caller's listener to the base listener. The caller receives only progress,
        // while finish is handled here.
        super.setUpdateListener(new FileDownloadManager.OnUpdateListener() {
            @Override
            public void update(int progress, int downloadSize) {
                listener.update(progress, downloadSize);
            }

            @Override
            public void finish(String filePath) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The URI comes from DownloadManager via the base class's downloadId, not from the
                // filePath argument.
                intent.setDataAndType(downloadManager.getUriForDownloadedFile(downloadId), APK_MIME_TYPE);
                // The read-URI grant lets the installer open the content URI; NEW_TASK starts it
                // in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * The base request() builds the request for url and fileName; title and description are shown
     * in the download notification.
     */
    public void downloadApk(String url, String title, String desc, String fileName) {
        DownloadManager.Request request = request(url, fileName);
        request.setTitle(title);
        request.setDescription(desc);
        request.setMimeType(APK_MIME_TYPE);
        enqueue(request);
    }
}
