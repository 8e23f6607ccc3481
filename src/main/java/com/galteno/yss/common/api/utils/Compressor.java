/*
 * Decodes an image file, re-encodes it as JPEG at falling quality until it fits a size limit, and
 * writes the result to a new timestamp-named file in the app cache directory.
 */
package com.galteno.yss.common.api.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class Compressor {

    private final Context context;

    public Compressor(Context context) {
        this.context = context;
    }

    /**
     * 以 JPEG 逐步降低质量（最低 10）压缩到不超过 maxKB 千字节，写入缓存目录；
     * 文件不是图片时返回 null
     */
    public File compressToFileWithKB(File file, int maxKB) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        // The limit is in bytes, so maxKB 200 gives 204800. Quality steps 100, 90, and so on down
        // to 10, which means at most ten encodings. If even quality 10 is too large, that result
        // is still written, so the file can exceed maxKB.
        while (output.size() > maxKB * 1024 && quality > 10) {
            quality -= 10;
            // reset empties the buffer so the next encoding replaces the previous one instead of
            // being appended to it.
            output.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        File target = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            output.writeTo(out);
        }
        return target;
    }
}
