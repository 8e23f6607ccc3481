/*
 * Turns picture-selector results into File objects, choosing for each item the cropped, compressed
 * or original path. The AndroidQ variant also resolves content URIs to file paths on Android Q and
 * later, while the plain variant uses the chosen path as it is.
 */
package com.galteno.yss.launcher.util;

import android.net.Uri;

import com.alipay.multimedia.widget.utils.AppUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorUtil {

    /**
     * 根据Android版本号获取压缩或裁剪图片地址
     */
    public static List<File> convertLocalMediaToFileListAndroidQ(List<LocalMedia> mSelectList){
        List<File> list = new ArrayList<>();
        for (LocalMedia media : mSelectList) {
            String url;
            // An item that is cropped but not compressed uses the crop path. Any compressed item,
            // cropped or not, uses the compressed path, and every other item uses the original
            // path.
            if (media.isCut() && !media.isCompressed()) {
                url = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                url = media.getCompressPath();
            } else {
                url = media.getPath();
            }
            try {
                if (SdkVersionUtils.checkedAndroid_Q() && url.startsWith("content")) {
                    url = PictureFileUtils.getPath(AppUtils.getApplicationContext(), Uri.parse(url));
                }
            } catch (Exception e) {
            }
            list.add(new File(url));
        }
        return list;
    }

    public static List<File> convertLocalMediaToFileList(List<LocalMedia> mSelectList){
        List<File> list = new ArrayList<>();
        for (LocalMedia media : mSelectList) {
            String url;
            if (media.isCut() && !media.isCompressed()) {
                url = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                url = media.getCompressPath();
            } else {
                url = media.getPath();
            }
            list.add(new File(url));
        }
        return list;
    }
}
