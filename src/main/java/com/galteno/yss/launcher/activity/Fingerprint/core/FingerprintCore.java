/*
 * Wraps the system FingerprintManager. The support checks report false when the service or
 * permission is missing, startAuthenticate forwards each result to a single listener, and a saved
 * list of enrolled ids is compared with the current list to detect changes. Call
 * setFingerprintManager with a listener before startAuthenticate, because both the success and
 * failure paths call the listener. Each start cancels any earlier attempt through the shared
 * CancellationSignal, and onDestroy cancels the pending one.
 */
package com.galteno.yss.launcher.activity.Fingerprint.core;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.alibaba.fastjson.JSON;
import com.galteno.yss.common.api.AppAgent;
import com.galteno.yss.launcher.activity.Fingerprint.FingerPrint;
import com.galteno.yss.launcher.activity.Fingerprint.FingerPrintCode;

import java.util.List;

/**
 * API 21–22 上的指纹识别：直接使用系统的 FingerprintManager（部分厂商在这些版本上已提供），
 * 没有该服务的机型视为不支持。已录入指纹的 id 列表存于 "fingerRecord"，用来判断指纹是否改变。
 */
public class FingerprintCore {

    private final Context context;
    private FingerprintManager manager;
    private CancellationSignal cancellationSignal;
    private IFingerprintResultListener listener;

    public FingerprintCore(Context context) {
        this.context = context;
        try {
            // Throwable is caught so that an error, such as a missing class on an older device,
            // leaves manager null instead of crashing the constructor.
            manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        } catch (Throwable e) {
            manager = null;
        }
    }

    public void setFingerprintManager(IFingerprintResultListener listener) {
        this.listener = listener;
    }

    public boolean isHardwareDetected() {
        // A SecurityException, such as one from a missing fingerprint permission, is reported as
        // false.
        try {
            return manager != null && manager.isHardwareDetected();
        } catch (SecurityException e) {
            return false;
        }
    }

    public boolean isHasEnrolledFingerprints() {
        try {
            return manager != null && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    public boolean isKeyguardSecure(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardSecure();
    }

    /**
     * 开始识别，结果经 IFingerprintResultListener 返回
     */
    public void startAuthenticate() {
        // Cancelling first keeps at most one authentication pending at a time.
        cancelAuthenticate();
        cancellationSignal = new CancellationSignal();
        try {
            // There is no crypto object and flags are 0. A null manager throws here, and the catch
            // reports that as a failed start.
            manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    listener.onAuthenticateError(errorCode);
                }

                @Override
                public void onAuthenticationFailed() {
                    // A finger that is read but not matched is reported through
                    // onAuthenticateFailed with ERROR_AUTHENTICATION_FAIL.
                    listener.onAuthenticateFailed(FingerPrintCode.ERROR_AUTHENTICATION_FAIL);
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    listener.onAuthenticateSuccess(result);
                }
            }, null);
            listener.onStartAuthenticateResult(true);
        } catch (Exception e) {
            listener.onStartAuthenticateResult(false);
        }
    }

    public void cancelAuthenticate() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            // The signal is cleared so that a second cancel, for example from onDestroy, does
            // nothing.
            cancellationSignal = null;
        }
    }

    public void onDestroy() {
        cancelAuthenticate();
    }

    public void setEarlyIdList(List<String> idList, Context context) {
        // The list is stored as a JSON array string under "fingerIdList", and apply writes it
        // asynchronously.
        records(context).edit().putString("fingerIdList", JSON.toJSONString(idList)).apply();
    }

    public void clearEarlyIdList(Context context) {
        records(context).edit().remove("fingerIdList").apply();
    }

    /**
     * 与保存的指纹 id 列表不同时为 true；没有保存过时为 false
     */
    public boolean checkFingerIsChange(Context context) {
        String saved = records(context).getString("fingerIdList", null);
        if (saved == null) {
            return false;
        }
        List<String> early = JSON.parseArray(saved, String.class);
        List<String> now = new FingerPrint(context).getFingerprintInfo();
        // Order is ignored: saved [a,b] against current [b,a] gives false, [a,b] against [a,c]
        // gives true, and any difference in count gives true.
        return early.size() != now.size() || !early.containsAll(now);
    }

    private SharedPreferences records(Context context) {
        // Every id-list method reads and writes the "fingerRecord" preferences obtained from
        // AppAgent.
        return AppAgent.getInstance(context).getSharedPreferences("fingerRecord");
    }

    public interface IFingerprintResultListener {
        void onAuthenticateSuccess(FingerprintManager.AuthenticationResult authenticationResult);

        void onAuthenticateFailed(int helpId);

        void onAuthenticateError(int errorCode);

        void onStartAuthenticateResult(boolean isSuccess);
    }
}
