/*
 * Encodes and decodes Base64 through android.util.Base64.
 */
package com.galteno.baselib.utils;

/**
 * 标准 Base64（带填充、不换行），例如 8 字节编码后恰为 12 个字符
 */
public class Base64 {

    public static String encode(byte[] data) {
        // NO_WRAP leaves out the line breaks that DEFAULT would add every 76 characters.
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /**
     * 非法的 Base64 文本抛出 IllegalArgumentException
     */
    public static byte[] decodeToBytes(String data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
