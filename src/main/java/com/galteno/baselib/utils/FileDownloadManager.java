/*
 * Starts a download through the system DownloadManager and reports it to one listener.
 * downloadFile builds and enqueues the request, which stores the download id and calls resume.
 * resume registers a content observer for progress and a receiver for the completion broadcast,
 * and both call queryProgress for that id. On completion the listener gets the final byte counts,
 * listening stops, and the file path of a successful download goes to finish. The registered flag
 * makes repeated resume and onPause calls register or unregister at most once.
 */
package com.galteno.baselib.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import androidx.core.content.ContextCompat;

/**
 * 通过系统 DownloadManager 下载文件到应用的外部 Download 目录，
 * 下载中回调已下载/总字节数，完成后回调本地文件路径
 */
public class FileDownloadManager {

    public interface OnUpdateListener {
        /**
         * Receives the bytes downloaded so far and the total size in bytes, which is 0 while the
         * total is not yet known.
         */
        void update(int progress, int downloadSize);

        /**
         * Called only for a successful download, with a plain file system path.
         */
        void finish(String filePath);
    }

    protected final Activity activity;
    protected final DownloadManager downloadManager;
    /**
     * -1 means nothing has been enqueued yet, and resume does nothing until enqueue replaces it.
     */
    protected long downloadId = -1;
    private OnUpdateListener listener;
    /**
     * True while the observer and the receiver are registered; unregisterReceiver throws for a
     * receiver that is not registered, so onPause checks this first.
     */
    private boolean registered;

    /**
     * Its handler runs on the main looper, so onChange and the listener's update run on the main
     * thread.
     */
    private final ContentObserver progressObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            queryProgress();
        }
    };

    private final BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast covers every download in the system, so only this id goes on; the
            // receiver is registered only once downloadId is set, so the default -1 never matches.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
                // Queried before unregistering so the listener still gets the final byte counts.
                String localUri = queryProgress();
                onPause();
                if (listener != null && localUri != null) {
                    listener.finish(Uri.parse(localUri).getPath());
                }
            }
        }
    };

    public FileDownloadManager(Activity activity) {
        this.activity = activity;
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public void setUpdateListener(OnUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * fileType 为扩展名（如 pdf、png），用于确定 MIME 类型
     */
    public void downloadFile(String url, String fileType, String fileName) {
        DownloadManager.Request request = request(url, fileName);
        // An unknown extension gives a null MIME type.
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType));
        enqueue(request);
    }

    protected DownloadManager.Request request(String url, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The notification shows while the download runs and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saves under the app's own external files directory, in its Downloads subfolder.
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, fileName);
        return request;
    }

    protected void enqueue(DownloadManager.Request request) {
        // enqueue starts the download and returns its id, which every later query and broadcast
        // check uses.
        downloadId = downloadManager.enqueue(request);
        resume();
    }

    /**
     * 有下载进行时开始监听进度与完成
     */
    public void resume() {
        if (downloadId != -1 && !registered) {
            registered = true;
            // notifyForDescendants is true, so a change to any of the app's downloads triggers a
            // query; queryProgress then filters by id.
            activity.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, progressObserver);
            // Exported so the receiver can get the completion broadcast, which is sent from
            // outside the app.
            ContextCompat.registerReceiver(activity, completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED);
        }
    }

    /**
     * 停止监听（下载本身继续）
     */
    public void onPause() {
        if (registered) {
            registered = false;
            activity.getContentResolver().unregisterContentObserver(progressObserver);
            activity.unregisterReceiver(completeReceiver);
        }
    }

    /**
     * 回调当前进度，返回下载完成时的本地文件 URI（未完成为 null）
     */
    private String queryProgress() {
        // A download whose row no longer exists gives an empty cursor, so nothing is reported and
        // null is returned.
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        String localUri = null;
        if (cursor != null && cursor.moveToFirst()) {
            int soFar = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            int total = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            // Only a successful download yields a local URI; a running or failed one leaves null,
            // so finish is not called for it.
            if (cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
            }
            if (listener != null) {
                // The total is -1 until it is known and is clamped to 0, so 512 bytes of an
                // unknown size give update(512, 0).
                listener.update(soFar, Math.max(total, 0));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return localUri;
    }
}
