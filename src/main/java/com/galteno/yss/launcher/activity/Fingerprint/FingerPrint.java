/*
 * Checks the device's fingerprint readiness (hardware, enrolled fingerprints, secure lock screen,
 * a usable Keystore key) and runs fingerprint authentication, forwarding each system callback to a
 * MyAuthenticationCallBack. From API 23 the androidx FingerprintManagerCompat is tried first and
 * the platform FingerprintManager second; on API 21–22 only the platform manager is used.
 * Whichever path succeeds is recorded in isCompat, which checkFingerInit and
 * authenticationFingerprint later read to pick a manager. So supportFingerprint or hasFingerPrint
 * should run before those two calls. Enrolled fingerprint ids are read through reflection, and
 * saved ids are read from shared preferences.
 */
package com.galteno.yss.launcher.activity.Fingerprint;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.core.app.ActivityCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.alibaba.fastjson.JSON;
import com.galteno.yss.common.api.AppAgent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 检测指纹环境的工具类(依赖于CryptoObjectHelper)
 */
public class FingerPrint {
    /**
     * True selects the androidx compat manager. Only supportFingerprint and hasFingerPrint change
     * it, setting it to false when the platform manager answers the check. Nothing in this class
     * sets it back to true.
     */
    private boolean isCompat = true;
    /**
     * Platform cancellation signal of the current request, replaced on each platform-path
     * authenticate call and cleared by cancelAuthenticate.
     */
    private CancellationSignal signal;
    /**
     * androidx cancellation signal of the current request, replaced on each compat-path
     * authenticate call and cleared by cancelAuthenticate.
     */
    private androidx.core.os.CancellationSignal signal_v4;
    SharedPreferences mSharedPreferences;

    public FingerPrint(Context context) {

        this.context = context;
        // The enrolled-fingerprint ids that FingerprintCore saves under "fingerIdList".
        mSharedPreferences = AppAgent.getInstance(context).getSharedPreferences("fingerRecord");
    }

    Context context;

    /**
     * On API 23 and up, detected compat hardware gives true and keeps isCompat. Compat exceptions
     * are swallowed and treated as not supported. The method then falls back to the platform
     * manager, which also sets isCompat to false. Below API 21 it returns false.
     */
    public boolean supportFingerprint() {

        boolean isSupport = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            FingerprintManagerCompat managerCompat = FingerprintManagerCompat.from(context);
            try {
                if (managerCompat != null && managerCompat.isHardwareDetected()) {
                    isSupport = true;
                }
            } catch (Exception e) {
            }

            if (!isSupport) {
                // Without the USE_FINGERPRINT permission the platform manager is not consulted and
                // the result is false.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }

                FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                if (manager != null && manager.isHardwareDetected()) {
                    isCompat = false;
                    isSupport = true;
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                if (manager != null && manager.isHardwareDetected()) {
                    isCompat = false;
                    isSupport = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isSupport;
    }

    /**
     * "keyguard" is the KeyguardManager service name. Below API 21, or without a secure lock
     * screen, this is false.
     */
    public boolean isKeyguardSecure() {
        if (Build.VERSION.SDK_INT >= 21) {
            KeyguardManager keyguardManager = (KeyguardManager) this.context.getSystemService("keyguard");
            if (keyguardManager != null && keyguardManager.isKeyguardSecure()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Follows supportFingerprint but needs enrolled fingerprints. The compat check needs both
     * hardware and enrollment; the platform fallback checks only hasEnrolledFingerprints. A
     * platform hit sets isCompat to false in the same way.
     */
    public boolean hasFingerPrint() {

        boolean hasFinger = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManagerCompat managerCompat = FingerprintManagerCompat.from(context);
            try {
                if (managerCompat != null && managerCompat.isHardwareDetected() && managerCompat.hasEnrolledFingerprints()) {
                    hasFinger = true;
                }
            } catch (Exception e) {
            }

            if (!hasFinger) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }

                FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                if (manager != null && manager.hasEnrolledFingerprints()) {
                    isCompat = false;
                    hasFinger = true;
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                if (manager != null && manager.hasEnrolledFingerprints()) {
                    isCompat = false;
                    hasFinger = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return hasFinger;
    }


    public boolean checkFingerIsChange(){
        return false;
    }

    public void setEarlyIdList(List<String> idList) {
      }

    public List<String> getEarlyIdList() {
        // The value is a JSON array of id strings; for example, the text ["3","7"] is parsed into
        // the list "3", "7".
        String idListS = mSharedPreferences.getString("fingerIdList", null);
        return JSON.parseArray(idListS, String.class);
    }

    public void clearEarlyIdList() {
       }

    /**
     * The result starts as true, and any failed check turns it false. Sizes must match and each
     * entry of idList must appear in temp. Order is ignored, and duplicates are not counted:
     * ["1","1"] against ["1","2"] has equal sizes and every "1" is found, so the result is true.
     */
    private boolean listEqual(List<String> idList, List<String> temp) {
        boolean isEqual = true;
        if (idList == null && temp != null) {
            isEqual = false;
        }
        int idListS = idList.size();
        int tempS = temp.size();

        if (idListS != tempS) {
            isEqual = false;
        }
        for (String key : idList) {
            if (!temp.contains(key)) {
                isEqual = false;
                break;
            }
        }
        return isEqual;
    }

    //获取鉴定指纹的id集合
    public List<String> getFingerprintInfo() {
        List<String> idList = new ArrayList();
        try {
            FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            if (manager == null) return idList;
            // getEnrolledFingerprints and Fingerprint.getFingerId are not part of the public SDK,
            // so they are reached through reflection.
            Method method = FingerprintManager.class.getDeclaredMethod("getEnrolledFingerprints");
            Object list = method.invoke(manager);
            if (list == null) return idList;

            Method method2 = Class.forName("android.hardware.fingerprint.Fingerprint").getDeclaredMethod("getFingerId");

            for (int i = 0; i < ((List) list).size(); i++) {
                Object info = ((List) list).get(i);
                // A null entry ends the scan and returns the ids collected so far.
                if (info == null) return idList;
                // getFingerId returns an int, which is unboxed and stored as text; for example,
                // 1024 becomes "1024".
                idList.add(String.valueOf((int) method2.invoke(info)));
            }

        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e) {
            // Reflection failures are printed, and the ids gathered before the failure are still
            // returned.
            e.printStackTrace();
        }
        return idList;
    }

    /**
     * 指纹初始化失败时返回true
     */
    public boolean checkFingerInit() {
        // Below API 23 nothing is checked and the result is false.
        boolean result = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // The CryptoObject is built only to test the key and cipher, then discarded; only
                // whether building throws matters. For example, a
                // KeyPermanentlyInvalidatedException deletes the key inside CryptoObjectHelper and
                // makes this method return true.
                if (isCompat) {
                    CryptoObjectHelper objectHelper = new CryptoObjectHelper();
                    FingerprintManagerCompat.CryptoObject object = objectHelper.buildCryptoObject_v4();
                } else {
                    CryptoObjectHelper objectHelper = new CryptoObjectHelper();
                    FingerprintManager.CryptoObject object = objectHelper.buildCryptoObject();
                }
            } catch (Exception e) {
                result = true;
            }
        }

        return result;
    }

    public boolean checkSDKThanM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Any exception, for example when the key or cipher cannot be built, is reported through
     * onAuthenticationError. The cancellation signals are kept in fields so that cancelAuthenticate can stop the
     * request.
     */
    public void authenticationFingerprint(final MyAuthenticationCallBack callBack) {
        // Exactly one of the two version blocks can run, since their API ranges do not overlap.
        // Below API 21 neither runs and the callback is never called.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (isCompat) {
                    FingerprintManagerCompat managerCompat = FingerprintManagerCompat.from(context);
                    // The signal is stored before the manager and key are checked, so
                    // cancelAuthenticate can reach it even if a later step throws.
                    signal_v4 = new androidx.core.os.CancellationSignal();
                    if (managerCompat != null) {
                        CryptoObjectHelper objectHelper = new CryptoObjectHelper();
                        FingerprintManagerCompat.CryptoObject object = objectHelper.buildCryptoObject_v4();
                        // Flags are 0 and the handler is null, so callbacks arrive on the
                        // manager's default looper. The success result is passed on as Object, so
                        // the receiver must cast it to the compat or platform AuthenticationResult
                        // according to the path used.
                        managerCompat.authenticate(object, 0, signal_v4, new FingerprintManagerCompat.AuthenticationCallback() {
                            @Override
                            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                                callBack.onAuthenticationError(errMsgId, errString);
                            }

                            @Override
                            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                                callBack.onAuthenticationHelp(helpMsgId, helpString);
                            }

                            @Override
                            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                                callBack.onAuthenticationSucceeded(result);
                            }

                            @Override
                            public void onAuthenticationFailed() {
                                callBack.onAuthenticationFailed();
                            }
                        }, null);
                    }
                } else {
                    FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                    signal = new CancellationSignal();
                    if (manager != null) {
                        // Only the platform path checks the permission here. A missing permission
                        // is reported with code -1 and no request is started.
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                            callBack.onAuthenticationError(-1, "无指纹识别权限");
                            return;
                        }
                        CryptoObjectHelper objectHelper = new CryptoObjectHelper();
                        FingerprintManager.CryptoObject object = objectHelper.buildCryptoObject();
                        manager.authenticate(object, signal, 0, new FingerprintManager.AuthenticationCallback() {
                            @Override
                            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                                callBack.onAuthenticationError(errMsgId, errString);
                            }

                            @Override
                            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                                callBack.onAuthenticationHelp(helpMsgId, helpString);
                            }

                            @Override
                            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                                callBack.onAuthenticationSucceeded(result);
                            }

                            @Override
                            public void onAuthenticationFailed() {
                                callBack.onAuthenticationFailed();
                            }
                        }, null);
                    }
                }
            }


            // Repeats the block above for API 21–22, again choosing the path by isCompat.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (isCompat) {
                    FingerprintManagerCompat managerCompat = FingerprintManagerCompat.from(context);
                    signal_v4 = new androidx.core.os.CancellationSignal();
                    if (managerCompat != null) {
                        CryptoObjectHelper objectHelper = new CryptoObjectHelper();
                        FingerprintManagerCompat.CryptoObject object = objectHelper.buildCryptoObject_v4();
                        managerCompat.authenticate(object, 0, signal_v4, new FingerprintManagerCompat.AuthenticationCallback() {
                            @Override
                            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                                callBack.onAuthenticationError(errMsgId, errString);
                            }

                            @Override
                            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                                callBack.onAuthenticationHelp(helpMsgId, helpString);
                            }

                            @Override
                            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                                callBack.onAuthenticationSucceeded(result);
                            }

                            @Override
                            public void onAuthenticationFailed() {
                                callBack.onAuthenticationFailed();
                            }
                        }, null);
                    }
                } else {
                    FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                    signal = new CancellationSignal();
                    if (manager != null) {
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                            callBack.onAuthenticationError(-1, "无指纹识别权限");
                            return;
                        }
                        CryptoObjectHelper objectHelper = new CryptoObjectHelper();
                        FingerprintManager.CryptoObject object = objectHelper.buildCryptoObject();
                        manager.authenticate(object, signal, 0, new FingerprintManager.AuthenticationCallback() {
                            @Override
                            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                                callBack.onAuthenticationError(errMsgId, errString);
                            }

                            @Override
                            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                                callBack.onAuthenticationHelp(helpMsgId, helpString);
                            }

                            @Override
                            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                                callBack.onAuthenticationSucceeded(result);
                            }

                            @Override
                            public void onAuthenticationFailed() {
                                callBack.onAuthenticationFailed();
                            }
                        }, null);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is reported as FINGERPRINT_ERROR_UNABLE_TO_PROCESS, with the exception's
            // toString as the message.
            callBack.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS, String.valueOf(e));
        }

    }

    /**
     * Each signal is cancelled and nulled, so a second call does nothing. Both are checked because
     * either path may have stored one.
     */
    public void cancelAuthenticate() {
        if (signal != null) {
            signal.cancel();
            signal = null;
        }

        if (signal_v4 != null) {
            signal_v4.cancel();
            signal_v4 = null;
        }
    }

    /**
     * Success takes Object so that both the compat and the platform AuthenticationResult can be
     * passed through one interface.
     */
    public interface MyAuthenticationCallBack {
        void onAuthenticationError(int errMsgId, CharSequence errString);

        void onAuthenticationHelp(int helpMsgId, CharSequence helpString);

        /**
         * The result's type depends on whether the compat or the platform path ran.
         */
        void onAuthenticationSucceeded(Object result);

        void onAuthenticationFailed();
    }
}
