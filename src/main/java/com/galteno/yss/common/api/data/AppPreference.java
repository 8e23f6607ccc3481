/*
 * Wraps the app's private SharedPreferences file, named after the package, in a lazily created
 * singleton built from the application context. String and boolean values are written and read
 * with null-key guards and default handling. A LinkedList of account strings is stored by
 * Java-serializing it and saving the bytes as Base64 text under one key.
 */
package com.galteno.yss.common.api.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galteno.yss.launcher.application.OnecodeApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.LinkedList;

public class AppPreference {
    private SharedPreferences sharedPreferences;

    private SharedPreferences.Editor editor;

    private static AppPreference instance;

    private AppPreference(Context context) {
        sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * The first call needs OnecodeApplication's instance, whose application context opens the
     * file.
     */
    public static AppPreference getInstance() {
        if (instance == null) {
            instance = new AppPreference(OnecodeApplication.getInstance().getApplicationContext());
        }
        return instance;
    }



    /**
     * 保存历史账号列表
     * @param historyKey 存储Key
     * @param histories 账号列表
     * @throws IOException
     */
    public void saveHistoryAccounts(String historyKey, LinkedList<String> histories) throws IOException {
        // 序列化
        ByteArrayOutputStream baops = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            // The list is written with Java serialization, then the buffer is Base64-encoded and
            // saved as a string, which getHistoryAccounts reverses.
            oos = new ObjectOutputStream(baops);
            oos.writeObject(histories);
            setSharedPreferences(historyKey, new String(android.util.Base64.encode(baops.toByteArray(),
                    android.util.Base64.DEFAULT)));
            oos.close();
            baops.close();
        } catch (IOException e) {
            // The IOException is printed rather than rethrown; only an IOException from close in
            // this block can leave the method.
            e.printStackTrace();
            if (oos != null) {
                oos.close();
            }
            baops.close();
        }
    }

    public LinkedList<String> getHistoryAccounts(String historyKey) throws IOException {
        LinkedList<String> result = null;
        // Returns null when the key is missing or holds an empty string.
        String noSleepingPeople = sharedPreferences.getString(historyKey, null);
        if (TextUtils.isEmpty(noSleepingPeople)) {
            return result;
        }

        byte[] noSleepingByte = android.util.Base64.decode(noSleepingPeople.getBytes(), android.util.Base64.DEFAULT);
        ByteArrayInputStream baips = new ByteArrayInputStream(noSleepingByte);
        ObjectInputStream ois = null;
        try {
            // Any failure to deserialize, including corrupted data or a stored object that is not
            // a LinkedList, is printed and yields null.
            ois = new ObjectInputStream(baips);
            result = (LinkedList<String>) ois.readObject();
            ois.close();
            baips.close();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
            if (ois != null) {
                ois.close();
            }
            baips.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (ois != null) {
                ois.close();
            }
            baips.close();
        }
        return result;
    }

    /**
     * 设置sharePreferences存储
     * @param key——存储Key
     * @param value——存储值
     */
    public void setSharedPreferences(String key, String value) {
        // A null key is ignored and a null value removes the key. apply updates the in-memory
        // values at once and writes to disk later.
        if (key == null) {
            return;
        }
        if (value != null) {
            sharedPreferences.edit().putString(key, value).apply();
        } else {
            sharedPreferences.edit().remove(key).apply();
        }
    }

    public String getSharePreferences(String key, String defaultValue) {
        String output;
        // A null key returns defaultValue as given. For a non-null key, a null or empty default
        // becomes "", so an absent key never yields null here.
        if (key == null) {
            return defaultValue;
        } else {
            if (!TextUtils.isEmpty(defaultValue)){
                output = sharedPreferences.getString(key, defaultValue);
            } else {
                output = sharedPreferences.getString(key,"");
            }
        }
        return output;
    }

    public boolean getSharePreferences(String key) {
        boolean default_state = false;
        // Defaults to false. A key saved through the String setter makes getBoolean throw
        // ClassCastException.
        if (key == null) {
            return default_state;
        } else {
            return sharedPreferences.getBoolean(key, false);
        }
    }

    public boolean getSharePreferences(String key, boolean isReal) {
        // Returns isReal when the key is absent, but false for a null key.
        if (key == null) {
            return false;
        } else {
            return sharedPreferences.getBoolean(key, isReal);
        }
    }

    public void setSharedPreferences(String key, boolean isReal) {
        // Null keys are ignored; the write is applied asynchronously like the String setter.
        if (key == null) {
            return;
        }
        sharedPreferences.edit().putBoolean(key, isReal).apply();
    }

}
