/*
 * Reads a whole file into memory and Base64-encodes it with the base library encoder, returning
 * null if any read step throws.
 */
package com.galteno.yss.common.api.utils;

import com.galteno.baselib.utils.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

public class ImageToBase64Util {

    /**
     * 读取图片文件并转为 Base64 字符串，读取失败返回 null
     */
    public static String imageToBase64(String path) {
        File file = new File(path);
        // The buffer is sized from the file length at this moment. A missing file gives length 0
        // and then fails when opened, which returns null.
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
            return Base64.encode(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
