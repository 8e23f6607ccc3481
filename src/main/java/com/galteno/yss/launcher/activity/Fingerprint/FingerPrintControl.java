/*
 * Runs fingerprint login and decides whether it is available. It refuses rooted devices, checks
 * the hardware, the screen lock and enrolled prints, then shows a FingerPrintDialog while
 * authentication runs and reports the outcome through a VerifyCallBack. On API 21–22 the work goes
 * through FingerprintCore, whose results arrive at mResultListener; from API 23 it goes through
 * FingerPrint with an inline callback. startVerify stores the callback and creates the dialog, so
 * the listeners, setErrorMsg and stopVerify rely on it having run first. A success resets the
 * persisted error count and dismisses the dialog; stopVerify dismisses it, cancels both backends
 * and calls close.
 */
package com.galteno.yss.launcher.activity.Fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.galteno.yss.R;
import com.galteno.yss.common.api.AppAgent;
import com.galteno.yss.launcher.activity.Fingerprint.core.FingerprintCore;

import java.io.File;

public class FingerPrintControl {
   public static final int maxEx = 5;
   FingerPrint fingerPrint;
   FingerPrintDialog dialog;
   VerifyCallBack callBack;
   Context context;
   private FingerprintCore mFingerprintCore;
   static final String TAG = "FingerPrintControl";
   /**
    * Receives FingerprintCore results, which are started only on API 21–22. It reads callBack and
    * dialog, so it must not fire before startVerify has set them.
    */
   private FingerprintCore.IFingerprintResultListener mResultListener = new FingerprintCore.IFingerprintResultListener() {

      @Override
      public void onAuthenticateSuccess(FingerprintManager.AuthenticationResult authenticationResult) {
         // Reset the stored failure count before notifying, so a getErrorTimes call inside success
         // already reads zero.
         setErrorTimes(0);
         callBack.success(authenticationResult);
         dialog.dismiss();
      }

      @Override
      public void onAuthenticateFailed(int i) {
         // Does not dismiss the dialog or stop recognition, so the user can try again; the int
         // argument is ignored.
         callBack.failed(FingerPrintCode.ERROR_AUTHENTICATION_FAIL, "指纹验证失败");

      }

      @Override
      public void onAuthenticateError(int i) {
         // Only the two lockout codes are reported and other error codes are silently dropped.
         // Each lockout also calls stopVerify, which dismisses the dialog and calls close after
         // failed.
         if (i == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
            callBack.failed(FingerPrintCode.ERROR_AUTHENTICATION_OVERFLOW, "尝试次数过多,指纹被冻结2分钟!");
            stopVerify();
         }
         if (i == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
            callBack.failed(FingerPrintCode.ERROR_AUTHENTICATION_FORBIDDEN, "尝试次数过多,指纹传感器禁用!");
            stopVerify();
         }

      }

      @Override
      public void onStartAuthenticateResult(boolean b) {

      }
   };

   private FingerPrintControl() {
   }

   /**
    * Both backends are built eagerly here, so isSupport and isChange can be called before
    * startVerify.
    */
   public FingerPrintControl(Context context) {
      this.context = context;
      fingerPrint = new FingerPrint(context);
      initFingerprintCore();
   }

   private void initFingerprintCore(){
      mFingerprintCore = new FingerprintCore(context);
      mFingerprintCore.setFingerprintManager(mResultListener);


   }
   public boolean isSupport() {
      // Example: on API 22 a non-rooted device with hardware but no enrolled print returns false
      // at the second check. Unlike startVerify, the screen-lock state is not checked here.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
         if (checkRoot()) {
            return false;
         }else{
            if (!mFingerprintCore.isHardwareDetected()) {
               return false;
            }
            if (!mFingerprintCore.isHasEnrolledFingerprints()) {
               return false;
            }
            return true;
         }
      }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         return !checkRoot() && fingerPrint.supportFingerprint() && fingerPrint.hasFingerPrint();
      }
      else {
         // Below API 21 the same FingerPrint checks as on API 23+ are used.
         return !checkRoot() && fingerPrint.supportFingerprint() && fingerPrint.hasFingerPrint();
      }

   }


   /**
    * Asks the backend for the current API level whether the enrolled fingerprints differ from the
    * list saved by initEarlyIdList.
    */
   public boolean isChange() {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
         return mFingerprintCore.checkFingerIsChange(context);

      }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         return fingerPrint.checkFingerIsChange();


      } else {
         return fingerPrint.checkFingerIsChange();
      }

   }

   /**
    * 指纹识别
    */
   private void startFingerprintRecognition() {
      mFingerprintCore.startAuthenticate();

   }

   /**
    * Cancels the running core authentication, then calls onDestroy on the core; the field itself
    * keeps pointing at that core.
    */
   private void cancelFingerprintRecognition() {
      mFingerprintCore.cancelAuthenticate();
      if (mFingerprintCore != null)
         mFingerprintCore.onDestroy();

   }

   public interface VerifyCallBack {
      void success(Object result);

      void failed(int code, String msg);
      void close();

   }

   /**
    * 开始识别
    *
    * @param callBack
    */

   public void startVerify(final VerifyCallBack callBack) {

      // Stored before any check so that early failures and later backend callbacks all reach this
      // callback.
      this.callBack = callBack;
      // The root check comes first on every API level and fails with ERROR_ALREADLY_ROOT.
      if (checkRoot()) {
         callBack.failed(FingerPrintCode.ERROR_ALREADLY_ROOT, "手机已Root，不能进行指纹验证。");
         return;
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {


         if (!mFingerprintCore.isHardwareDetected()) {
            callBack.failed(FingerPrintCode.ERROR_NOT_SUPPORT_FP, "手机不支持指纹识别");
            return;
         }
         if (!mFingerprintCore.isKeyguardSecure(context)) {
            callBack.failed(FingerPrintCode.ERROR_NON_KEYGUARD_SECURD, "手机未处于安全保护状态");
            return;
         }
         if (!mFingerprintCore.isHasEnrolledFingerprints()) {
            callBack.failed(FingerPrintCode.ERROR_NON_FINGER_PRINT, "手机未录入指纹");
            return;
         }


      }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         //检查系统
         if (!fingerPrint.supportFingerprint()) {
            callBack.failed(FingerPrintCode.ERROR_NOT_SUPPORT_FP, "手机不支持指纹识别");
            return;
         }
         //检查锁屏
         if (!fingerPrint.isKeyguardSecure()) {
            callBack.failed(FingerPrintCode.ERROR_NON_KEYGUARD_SECURD, "手机未处于安全保护状态");
            return;
         }
         //检查录入指纹
         if (!fingerPrint.hasFingerPrint()) {
            callBack.failed(FingerPrintCode.ERROR_NON_FINGER_PRINT, "手机未录入指纹");
            return;
         }

         //检查指纹是否改变
         if (fingerPrint.checkFingerIsChange()) {
            callBack.failed(FingerPrintCode.ERROR_FINGER_PRINT_CHANGED, "用户指纹已修改，请重新验证开启指纹登录");
            return;

         }

      }
      // A new dialog is made on every call. Its cancel button, the back key and loss of focus all
      // reach stopVerify through this listener.
      dialog = new FingerPrintDialog(context);
      dialog.setOnCancleClickListener(new FingerPrintDialog.onCancleClickListener() {
         @Override
         public void onClick() {
            stopVerify();



         }
      });
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

         startFingerprintRecognition();
      }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         fingerPrint.authenticationFingerprint(new FingerPrint.MyAuthenticationCallBack() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
               // On API 23+ a lockout only reports failure; stopVerify is not called, so the
               // dialog stays open until it is cancelled.
               if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                  callBack.failed(FingerPrintCode.ERROR_AUTHENTICATION_OVERFLOW, "尝试次数过多,指纹被冻结2分钟!");
               }
               if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
                  callBack.failed(FingerPrintCode.ERROR_AUTHENTICATION_FORBIDDEN, "尝试次数过多,指纹传感器禁用!");
               }
            }


            @Override
            public void onAuthenticationFailed() {
               callBack.failed(FingerPrintCode.ERROR_AUTHENTICATION_FAIL, "指纹验证失败");

            }

            @Override
            public void onAuthenticationSucceeded(Object result) {
               // Logs the whole result serialized to JSON before resetting the count.
               LoggerFactory.getTraceLogger().debug("FingerprintManager ", "result: " + JSON.toJSONString(result));
               setErrorTimes(0);
               callBack.success(result);
               dialog.dismiss();
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {


            }

         });
      }


      // Shown before the prompt is set, so the first show builds the views and the text goes
      // straight to the text view with the true flag.
      dialog.show();
      dialog.setmessage(context.getString(R.string.check_finger_print), true);

   }

   /**
    * Saves the list read from FingerPrint as the baseline that isChange later compares against; on
    * API 21–22 the core stores it with the context.
    */
   public void initEarlyIdList() {
      Log.e("fffff","initEarlyIdList start ");
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
         mFingerprintCore.setEarlyIdList(fingerPrint.getFingerprintInfo(), context);

      }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         fingerPrint.setEarlyIdList(fingerPrint.getFingerprintInfo());
      }
   }

   public void clearEarlyIdList() {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
         mFingerprintCore.clearEarlyIdList( context);
      }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         fingerPrint.clearEarlyIdList();
      }
   }

   /**
    * Shows an error with the flag false; needs startVerify to have created the dialog.
    */
   public void setErrorMsg(String msg) {
      dialog.setmessage(msg, false);
   }

   public void setErrorTimes(int i) {
      // Written with apply, so the disk write is asynchronous but the new value is visible at once
      // to getErrorTimes.
      AppAgent.getInstance(context).getSharedPreferences("fingerRecord").edit().putInt("curEx", i).apply();
   }

   public void stopVerify() {
      if (dialog != null)
         dialog.dismiss();
      releaseVerify();
   }

   /**
    * Cancels both backends whatever the API level, each only when non-null, then notifies close.
    * It is reached from stopVerify, which the cancel paths and API 21–22 lockouts use.
    */
   public void releaseVerify() {
      if (fingerPrint != null)
         fingerPrint.cancelAuthenticate();
      if (mFingerprintCore != null)
         cancelFingerprintRecognition();
      if (callBack != null)
         callBack.close();
   }

   /**
    * The count setErrorTimes stored under "curEx" in the "fingerRecord" preferences; 0 when none.
    */
   public int getErrorTimes() {
      return AppAgent.getInstance(context).getSharedPreferences("fingerRecord").getInt("curEx", 0);
   }


   public boolean checkRoot() {
      boolean rootMagisk = false;
      try {
         // Counts as rooted when an su binary exists at either of two fixed paths; if both are
         // absent or the check throws, the result is false.
         if ((!new File("/system/bin/su").exists()) && (!new File("/system/xbin/su").exists())) {
            rootMagisk = false;
         } else {
            rootMagisk = true;
         }
      } catch (Exception e) {

      }
      return rootMagisk;
   }
}
