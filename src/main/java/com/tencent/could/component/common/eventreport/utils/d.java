/*
 * Provides RSA encryption of report data, returned as Base64, plus a pass-through for format
 * strings and reporting of a field map as JSON through EventReportUtils.
 */
package com.tencent.could.component.common.eventreport.utils;

import android.util.Base64;

import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;

import javax.crypto.Cipher;

/**
 * 上报工具: 事件数据加密、日志格式、上报一组字段
 */
public class d {

    /**
     * 用公钥 (X.509) 按 RSA/ECB/PKCS1Padding 加密, 结果 Base64
     */
    public static String a(byte[] data, byte[] publicKey) throws Exception {
        // With PKCS#1 padding the input must fit the key: a 2048-bit key takes at most 245 bytes,
        // and doFinal throws on larger data.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey)));
        // NO_WRAP gives one Base64 line with no newlines.
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
    }

    /**
     * 日志格式串原样使用 (不做解码)
     */
    public static String b(String pattern) {
        return pattern;
    }

    public static void b(HashMap<String, String> fields) {
        // The map becomes one JSON object reported under "Report", for example {"k":"v"}. Key
        // order follows HashMap iteration and is not fixed.
        EventReportUtils.asyncReport("Report", new JSONObject(fields).toString(), "");
    }
}
