/*
 * Wraps SharedPreferences access by file name: each read and write first resolves the named
 * private preferences file through getSp, which uses the context stored by init. Writes use
 * commit, so each put, saveObject and clear blocks until the change is written. Objects are stored
 * as JSON strings and read back by class, so saveObject and getObject must use the same file and
 * key. init must run before any other call.
 */
package com.galteno.baselib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SPUtils {
    /**
     * Set only by init; until then it is null and getSp would throw a NullPointerException.
     */
    private static Context mContext;

    private SPUtils() {
    }

    public static void init() {
        synchronized (SPUtils.class) {
            mContext = ContextHolder.getContext();
        }
    }

    /**
     * Looks up the file in MODE_PRIVATE again on every call instead of caching a preferences
     * instance.
     */
    private static SharedPreferences getSp(String fileName) {
        synchronized (SPUtils.class) {
            return mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
    }

    public static void putString(String fileName, String name, String value) {
        getSp(fileName).edit().putString(name, value).commit();
    }

    public static String getString(String fileName, String name) {
        return getSp(fileName).getString(name, "");
    }

    public static String getString(String fileName, String name, String defaultVal) {
        return getSp(fileName).getString(name, defaultVal);
    }

    public static void putBoolean(String fileName, String name, Boolean value) {
        getSp(fileName).edit().putBoolean(name, value).commit();
    }

    public static Boolean getBoolean(String fileName, String name) {
        return getSp(fileName).getBoolean(name, Boolean.FALSE);
    }

    public static Boolean getBoolean(String fileName, String name, boolean defaultVal) {
        return getSp(fileName).getBoolean(name, defaultVal);
    }

    public static void putInt(String fileName, String name, int value) {
        getSp(fileName).edit().putInt(name, value).commit();
    }

    public static int getInt(String fileName, String name) {
        // A missing key yields -1, so a stored -1 cannot be told apart from an absent key.
        return getSp(fileName).getInt(name, -1);
    }

    public static int getInt(String fileName, String name, int defaultVal) {
        return getSp(fileName).getInt(name, defaultVal);
    }


    public static void saveObject(String fileName, String key, Object object) {
        SharedPreferences sp = getSp(fileName);
        // A null object writes nothing, so any earlier value under the key stays in place.
        if (object != null) {
            String data = JSONUtil.bean2Json(object);
            sp.edit().putString(key, data).commit();
        }
    }

    public static <T> T getObject(String fileName, String key, Class<T> tClass) {
        SharedPreferences sp = getSp(fileName);
        String value = sp.getString(key, "");
        // A missing key and an empty stored string both return null without calling the JSON
        // parser.
        if (!TextUtils.isEmpty(value)) {
            return JSONUtil.json2Bean(value, tClass);
        }
        return null;
    }

    public static void clear(String fileName) {
        getSp(fileName).edit().clear().commit();
    }
}
