/*
 * Hashes keys or raw bytes with MD5 and formats the digest either as a base-36 name or as
 * lowercase hex. generate keeps the key's extension so that the name still ends in it, while
 * generateSign and byteArrayToHex give the usual 32-character hex form.
 */
package com.galteno.yss.launcher.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 根据传递进来的Key算出MD5值
 */
public class Md5Util {
    private static final String HASH_ALGORITHM = "MD5";		// 生成hash算法
    private static final int RADIX = 10 + 26; // 转换为36进制，10表示数字，26表示字母个数。

    /**
     * 根据传递进来的Key算出MD5值，并保留其扩展名
     * @param key 原始Key
     * @return
     */
    public static  String generate(String key){
        String suffix;
        if (key != null) {
            // The suffix runs from the last dot, dot included, so "a.tar.gz" keeps ".gz". A key
            // with no dot, or a null key, gets no suffix.
            int index = key.lastIndexOf(".");
            if (-1 != index) {
                suffix = key.substring(index);
            } else {
                suffix = "";
            }
        } else {
            suffix = "";
        }
        // A null key is hashed as zero bytes, and getBytes uses the platform default charset.
        byte[] dataBytes = getMD5(key != null ? key.getBytes() : new byte[0]);
        // 转换为36进制并取绝对值
        return "_" + new BigInteger(dataBytes).abs().toString(RADIX) + suffix;
    }


    /**
     * 根据数据算出MD5值
     * @param datas 需要计算的数据
     * @return
     */
    public static String generateSign(byte[] datas) {
        String md5 = null;
        try {
            MessageDigest md = MessageDigest.getInstance(HASH_ALGORITHM);
            // If MD5 is unavailable, the exception is swallowed and null is returned.
            byte[] notificationMD5 = md.digest(datas);
            md5 = byteArrayToHex(notificationMD5);
        } catch (NoSuchAlgorithmException ex) {
        }
        return md5;
    }

    /**
	 * 使用md5算法计算hash值
	 */
	private static byte[] getMD5(byte[] datas) {
		byte[] hash = null;
		try {
			MessageDigest md = MessageDigest.getInstance(HASH_ALGORITHM);
			md.update(datas);
			hash = md.digest();
		} catch (NoSuchAlgorithmException ex) {
		}
		return hash;
	}

	/**
	 * Converts a byte array to a hex string
	 * @param data the byte array
	 * @return a string of hex data
	 */
	public static String byteArrayToHex(byte[] data) {
		char[] hexDigit = {
				'0', '1', '2', '3', '4', '5', '6', '7',
				'8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		char[] out = new char[data.length * 2];
		int i = 0;
		for(byte b:data){
			// The byte is sign-extended to int before the shift, so the mask is needed: 0xFF is
			// -1, >>> 4 gives 0x0FFFFFFF, and & 0x0F gives 15, that is 'f'.
			out[i++] = hexDigit[(b >>> 4) & 0x0F];
			out[i++] = hexDigit[b & 0x0F];
		}
		return new String(out);
	}
}
