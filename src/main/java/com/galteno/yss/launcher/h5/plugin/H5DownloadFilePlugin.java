/*
 * Downloads a file for the appDownloadFile bridge action and, once the download finishes, replies
 * to the page with the local path. handleEvent creates a new FileDownloadManager per call and
 * passes the url, the type and a file name cut down to its last path segment. The finish callback
 * copies png, jpg and jpeg downloads into the shared image collection through saveImage before
 * replying. saveImage inserts a MediaStore row built by getImageContentValues, writes the bytes
 * through that row's Uri on Android 10 and later, and then broadcasts a media scan for the file.
 */
package com.galteno.yss.launcher.h5.plugin;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.galteno.yss.launcher.util.LauncherUtils;
import com.galteno.baselib.utils.FileDownloadManager;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Locale;

public class H5DownloadFilePlugin extends H5SimplePlugin {
    public static String h5Even = LauncherUtils.mergeH5Event("appDownloadFile");
    private Activity mActivity;
    private FileDownloadManager fileDownloadManager;

    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("appDownloadFile");
    }

    @Override
    public boolean handleEvent(final H5Event event, final H5BridgeContext context) {
        String action = event.getAction();
        // mActivity is overwritten by every event, so the finish callback of an earlier download
        // uses the activity of the latest event.
        mActivity = event.getActivity();
        if (action.equalsIgnoreCase("appDownloadFile")) {
            JSONObject param = event.getParam();
            String url = param.getString("url");
            String fileName = lastPathSegment(param.getString("fileName"));
            String fileType = param.getString("fileType");
            fileDownloadManager = new FileDownloadManager(mActivity);
            fileDownloadManager.setUpdateListener(new FileDownloadManager.OnUpdateListener() {
                @Override
                public void finish(String filePath) {
                    // fileType is compared exactly, so "PNG" or a null type skips the gallery copy
                    // while the path is still returned.
                    if ("png".equals(fileType) || "jpg".equals(fileType) || "jpeg".equals(fileType)) {
                        saveImage(mActivity.getApplicationContext(), new File(filePath));
                    }
                    JSONObject object = new JSONObject();
                    object.put("file", filePath);
                    context.sendBridgeResult(object);
                }

                // Progress is ignored; the page receives only the final path.
                @Override
                public void update(int progress, int downloadSize) {
                }
            });


            fileDownloadManager.downloadFile(url, fileType, fileName);


        }
        return true;
    }

    /**
     * Keeps only the final name component, so "a/b/c.jpg" becomes "c.jpg" and "../x.png" becomes
     * "x.png"; a null name stays null.
     */
    private static String lastPathSegment(String name) {
        if (name == null) {
            return null;
        }
        return new File(name).getName();
    }


    public static void saveImage(Context context, File imageFile) {
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values =
                getImageContentValues(context, imageFile, System.currentTimeMillis());
        // insert may return null; then the copy for Android 10 and later is skipped and only the
        // scan broadcast follows.
        Uri item = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Android 10 起不能写入 _data（文件路径），图片内容改为写进新建条目的 Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && item != null) {
            try (OutputStream out = contentResolver.openOutputStream(item)) {
                Files.copy(imageFile.toPath(), out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The scan broadcast is sent on every Android version, after the insert.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(imageFile);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * get ImageContentValues.
     *
     * @param paramContext   the context.
     * @param paramFile      image file.
     * @param paramLong      timestamp.
     * @return the values.
     */
    public static ContentValues getImageContentValues(Context paramContext, File paramFile,
                                                      long paramLong) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put(MediaStore.MediaColumns.TITLE, paramFile.getName());
        localContentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, paramFile.getName());
        // The MIME type is image/png for .png files and image/jpeg for every other file.
        localContentValues.put(MediaStore.MediaColumns.MIME_TYPE,
                paramFile.getName().toLowerCase(Locale.ROOT).endsWith(".png") ? "image/png" : "image/jpeg");
        // The taken, modified and added columns all take the same timestamp, which saveImage
        // supplies from System.currentTimeMillis().
        localContentValues.put(MediaStore.Images.ImageColumns.DATE_TAKEN, paramLong);
        localContentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, paramLong);
        localContentValues.put(MediaStore.MediaColumns.DATE_ADDED, paramLong);
        localContentValues.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        // The file path column is written only below Android 10, matching saveImage, which streams
        // the bytes itself on 10 and later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            localContentValues.put(MediaStore.MediaColumns.DATA, paramFile.getAbsolutePath());
        }
        // File.length() gives 0 when the file does not exist, so a missing download is recorded
        // with size 0.
        localContentValues.put(MediaStore.MediaColumns.SIZE, paramFile.length());
        return localContentValues;
    }


}
