/*
 * Encrypts and decrypts strings with DES in ECB mode and PKCS5 padding, wrapping the ciphertext in
 * Base64. Both methods return an empty string when the key is empty.
 */
package com.galteno.yss.launcher.activity.gestureLock;

import android.text.TextUtils;

import com.galteno.baselib.utils.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DESCipher {

    /**
     * 加密，结果为Base64编码；密钥为空时返回空字符串
     */
    public static String encrypt(String content, String key) throws Exception {
        // Empty content still encrypts to one padded block, so an empty result only ever means an
        // empty key.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        // The key is the raw bytes of the string in the platform default charset, and DES works on
        // 8-byte keys.
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        // Padding always adds bytes: 5 bytes of content become one 8-byte block, and 8 bytes
        // become 16.
        String encrypt = Base64.encode(cipher.doFinal(content.getBytes()));
        return encrypt;
    }

    /**
     * 解密Base64编码的密文；密钥为空时返回空字符串
     */
    public static String decrypt(String source, String key) throws Exception {
        if(TextUtils.isEmpty(key)){
            return "";
        }
        byte[] rawData = Base64.decodeToBytes(source);
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        byte[] sourceBytes = cipher.doFinal(rawData);
        // This uses the default charset, as encrypt does, so the text round-trips only when both
        // run with the same charset.
        String sourceString = new String(sourceBytes);
        return sourceString;
    }
}
