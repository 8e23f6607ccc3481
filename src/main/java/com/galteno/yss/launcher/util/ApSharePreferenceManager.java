/*
 * Keeps the unlock settings in one mobilesdk preference store named "unlockSetting". Each getter
 * supplies a default, and every setter writes through a put helper that commits at once. The
 * settings include skip-unlock, gesture set and locked flags, fingerprint, the unlock interval,
 * the last unlock time, the stored gesture string, the gesture point count, the owning user id and
 * a first-launch flag. The stored last unlock time and the interval together decide whether
 * unlocking is due again.
 */
package com.galteno.yss.launcher.util;

import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.galteno.yss.common.api.utils.Utils;

/**
 * 解锁设置（手势、指纹、解锁频率等）的存储，键名同 UserGestureSpUtil 的用户手势存储
 */
public class ApSharePreferenceManager {

    /**
     * The store is looked up on every call rather than cached in a field.
     */
    private static APSharedPreferences sp() {
        return SharedPreferencesManager.getInstance(Utils.getContext(), "unlockSetting");
    }

    /**
     * Each put helper writes one key and commits right away, so a later read sees the value.
     */
    private static void putBoolean(String key, boolean value) {
        sp().putBoolean(key, value);
        sp().commit();
    }

    private static void putInt(String key, int value) {
        sp().putInt(key, value);
        sp().commit();
    }

    private static void putString(String key, String value) {
        sp().putString(key, value);
        sp().commit();
    }

    /** 不需要解锁 */
    public static boolean isDontUnlock() {
        return sp().getBoolean("DontUnlock", false);
    }

    public static void setDontUnlock(boolean dontUnlock) {
        putBoolean("DontUnlock", dontUnlock);
    }

    /** 已设置手势密码 */
    public static boolean isSetGesture() {
        return sp().getBoolean("hasSetGesture", false);
    }

    public static void hasSetGesture(boolean hasSetGesture) {
        putBoolean("hasSetGesture", hasSetGesture);
    }

    /** 已开启指纹解锁 */
    public static boolean isOpenFingerPrint() {
        return sp().getBoolean("openFingerPrint", false);
    }

    public static void openFingerPrint(boolean open) {
        putBoolean("openFingerPrint", open);
    }

    /** 解锁频率（分钟）：0 为每次都解锁，Integer.MAX_VALUE 为从不 */
    public static int getUnlockFrequency() {
        // Defaults to 10 minutes when the value was never set.
        return sp().getInt("UnlockFrequency", 10);
    }

    public static void setUnlockFrequency(int minutes) {
        putInt("UnlockFrequency", minutes);
    }

    /** 上次解锁的时间（毫秒），没有为 0 */
    public static Long getUnlockTime() {
        // The time is stored as a string and parsed back here. When it was never set, the default
        // "0" gives 0L.
        return Long.valueOf(sp().getString("UnlockTime", "0"));
    }

    public static void setUnlockTime() {
        // Stores the current System.currentTimeMillis() value, for example "1700000000000", as a
        // decimal string.
        putString("UnlockTime", String.valueOf(LauncherUtils.getFrequency()));
    }

    /** 手势密码（已模糊处理的摘要） */
    public static void gestureSave(String gesturePwd) {
        putString("gesturePwd", gesturePwd);
    }

    public static String getGesturePwd() {
        // Returns an empty string when no gesture was saved.
        return sp().getString("gesturePwd", "");
    }

    /** 安全保护状态 */
    public static boolean isSecureStatus() {
        return sp().getBoolean("SecureStatus", false);
    }

    public static void setSecureStatus(boolean secure) {
        putBoolean("SecureStatus", secure);
    }

    /** 手势输错次数过多而锁定 */
    public static boolean isGestureLock() {
        return sp().getBoolean("GestureLock", false);
    }

    public static void gestureLock(boolean lock) {
        putBoolean("GestureLock", lock);
    }

    /** 最近一次手势连接的点数 */
    public static int getGestureNum() {
        // Defaults to 0 when no gesture has been drawn yet.
        return sp().getInt("GestureNum", 0);
    }

    public static void putGestureNum(int num) {
        putInt("GestureNum", num);
    }

    /** 这些解锁设置所属的用户（MainActivity 登录后恢复其设置） */
    public static String getUserId() {
        // Returns an empty string when no user has been recorded.
        return sp().getString("userId", "");
    }

    public static void setUserId(String userId) {
        putString("userId", userId);
    }

    /** 首次进入应用 */
    public static void setFirstInApp(boolean firstInApp) {
        // Only a setter exists in this class for this key.
        putBoolean("FirstInApp", firstInApp);
    }
}
