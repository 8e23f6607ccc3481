/*
 * Verifies the user with the saved gesture, or optionally a fingerprint, before control goes back
 * to the screen that opened it. Each finished gesture from the GestureContentView arrives in
 * onGestureCodeInput. That method compares it with ApSharePreferenceManager.getGesturePwd() and
 * counts misses in mFailNum. After five misses it starts a five-minute CountDownTimer and sets the
 * persisted lock flag, which the reset screen also reads and writes. A success, the close dialog's
 * give-up button and the back key each post a GestureVerifySucessEventBean on the default EventBus
 * carrying the caller's "index" extra and a result flag, then finish; the forgot-gesture link
 * instead passes that index to RestGesturePwdActivity.
 */
package com.galteno.yss.launcher.activity.gestureLock;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.framework.app.ui.BaseActivity;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.yss.R;
import com.galteno.yss.common.api.AppAgent;
import com.galteno.yss.launcher.activity.Fingerprint.FingerPrintCode;
import com.galteno.yss.launcher.activity.Fingerprint.FingerPrintControl;
import com.galteno.yss.launcher.bean.event.GestureVerifySucessEventBean;
import com.galteno.yss.launcher.bean.response.UserInfoResponse;
import com.galteno.yss.launcher.dialog.ComfirmDialog;
import com.galteno.yss.launcher.dialog.MyAlertDialog;
import com.galteno.yss.launcher.util.ApSharePreferenceManager;
import com.galteno.yss.launcher.util.StatusBarUtil;
import com.galteno.yss.launcher.util.UIHandler;

import org.greenrobot.eventbus.EventBus;

public class GestureVerifyActivity extends BaseActivity implements GestureDrawline.GestureCallBack {
    /**
     * Minutes shown when a lock starts; the timer's ticks count time down from this value, and
     * onFinish restores it.
     */
    public static final int MAX_ERROR_TIME = 5;
    private static final String TAG =  "GestureLoginActivity";
    private ImageView ivClose;
    private TextView tvTips;
    private TextView tvForgetGesture;

    private FrameLayout mGestureContainer;

    private GestureContentView mGestureContentView;

    /**
     * Threshold that isInputPassValidate compares with ApSharePreferenceManager.getGestureNum().
     */
    private final int maxPoint = 4;
    /**
     * Misses since the last success or lock end. It lives only in this instance, so a new screen
     * starts at 0 while the persisted lock flag may still hold a lock.
     */
    private int mFailNum = 0;
    private final int mMaxFailNum = 5;

    private SharedPreferences mSharedPreferences;
    private TextView tvPhone;
    /**
     * True between onPause and onResume, and public so it can be read from outside this class.
     */
    public boolean isGESGotoPause = false;
    private Dialog dialog;

    private TextView tvFingerPrint;
    private FingerPrintControl fingerPrintControl;
    private String pass;
    private String mobileNum;

    private CountDownTimer countDownTimer;
    /**
     * 300 000 ms in 60 000 ms steps gives about five ticks; each lowers time by one and rewrites
     * the tip in minutes.
     */
    private long millisInFuture = 300 * 1000;
    private long countDownInterval = 60 * 1000;
    private int time = MAX_ERROR_TIME;
    /**
     * Replaced in onCreate by the "index" extra, which is null if the caller passed none. It is
     * echoed unchanged in every posted event and handed on to the reset screen.
     */
    private String extraMsg = "1";
    /**
     * When the caller sets this, the fingerprint prompt opens as soon as onCreate has built the
     * screen.
     */
    private boolean isOpenFingerPrint = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_verify);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        mGestureContainer = (FrameLayout) findViewById(R.id.frame_container);
        tvPhone = findViewById(R.id.tv_phone);
        tvForgetGesture = findViewById(R.id.tv_forget_gesture);
        Intent intent = getIntent();
        extraMsg = intent.getStringExtra("index");
        isOpenFingerPrint = intent.getBooleanExtra("isOpenFingerPrint",false);
        tvForgetGesture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GestureVerifyActivity.this, RestGesturePwdActivity.class);
                intent.putExtra("index", extraMsg);
                startActivity(intent);
                // Finishing here removes this screen, so leaving the reset screen does not return
                // to it.
                finish();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        tvFingerPrint = findViewById(R.id.tv_finger_print);
        tvFingerPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFinger();
            }
        });
        // init() must run before any gesture can arrive, since it builds the content view and the
        // timer used by onGestureCodeInput.
        getInfo();
        init();
        // Created before the auto-start below, because startFinger dereferences
        // fingerPrintControl; the button's click can only come after onCreate returns.
        fingerPrintControl = new FingerPrintControl(this);
        if(isOpenFingerPrint) {
            startFinger();
        }
    }

    /**
     * Shows the first contact phone from the cached user-info JSON stored under "userInfo" in the
     * "userInfoSave" preferences.
     */
    private void getInfo() {
        try {
            String string = SharedPreferencesManager.getInstance(this, "userInfoSave").getString("userInfo", "");
            UserInfoResponse userInfoResponse = JSONObject.parseObject(string, UserInfoResponse.class);
            // A missing or malformed record, or an empty contact list, throws here; the catch
            // below keeps the label's layout text.
            String phone = userInfoResponse.getBody().contactInfos.get(0).phone;
            if (!TextUtils.isEmpty(phone)) {
                tvPhone.setText(phone);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        mGestureContentView = new GestureContentView(this, false, true, "", this);
        mGestureContentView.setParentView(mGestureContainer);
        mSharedPreferences = AppAgent.getInstance(this).getSharedPreferences("setting");
        // Built here but only started when the fail limit is reached, or when a gesture meets a
        // lock that another screen left.
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick steps the shown minutes down, e.g. 5 becomes 4 after the first tick.
                time--;
                String message = String.format("错误次数过多，请%d分钟后再试",time);
                tvTips.setText(String.valueOf(message));
            }
            @Override
            public void onFinish() {
                // Clearing both the counter and the persisted flag lets the lock check in
                // onGestureCodeInput pass again.
                mFailNum = 0;
                time = MAX_ERROR_TIME;
                countDownTimer.cancel();
                ApSharePreferenceManager.gestureLock(false);
                tvTips.setText("请手势密码进行解锁");
            }
        };
    }

    /**
     * Asks before leaving: give up reports a failed verification and closes, while continue only
     * dismisses the dialog.
     */
    private void showDialog() {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
        builder.setContent("验证手势密码保护个人隐私\n是否确认退出？");
        builder.setNegativeOnclickListener("放弃", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                GestureVerifySucessEventBean gestureVerifySucessEventBean = new GestureVerifySucessEventBean();
                gestureVerifySucessEventBean.index = extraMsg;
                gestureVerifySucessEventBean.isVerifyGestureSucess = false;
                EventBus.getDefault().post(gestureVerifySucessEventBean);
                finish();
            }
        });
        builder.setPositiveOnclickListener("继续设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.build().show();
    }

    void clickBack() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like giving up in the close dialog; returning true consumes the key so the
        // default back handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                GestureVerifySucessEventBean gestureVerifySucessEventBean = new GestureVerifySucessEventBean();
                gestureVerifySucessEventBean.index = extraMsg;
                gestureVerifySucessEventBean.isVerifyGestureSucess = false;
                EventBus.getDefault().post(gestureVerifySucessEventBean);
                finish();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        isGESGotoPause = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        isGESGotoPause = false;
        StatusBarUtil.setStatusBarTransparent(GestureVerifyActivity.this);
        StatusBarUtil.setStatusBarTextColor(GestureVerifyActivity.this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void checkedSuccess() {

    }

    @Override
    public void checkedFail() {

    }

    @Override
    public void onGestureCodeInput(String inputCode) {
        if (TextUtils.isEmpty(inputCode)) {
            return;
        }
        if (!isInputPassValidate(inputCode)) {
            tvTips.setText("至少连接4个点，请重新输入");
            mGestureContentView.clearDrawlineState(1000L);
            return;
        }
        // While the lock flag is set, or this screen's own five minutes run, no gesture is checked
        // or counted. A lock that this screen did not start (it outlived the screen that did) runs
        // its five minutes here.
        if (ApSharePreferenceManager.isGestureLock() || mFailNum >= mMaxFailNum) {
            mGestureContentView.clearDrawlineState(1000L);
            ToastUtils.showShort(this, "手势密码已锁定，请稍后再试");
            if (mFailNum < mMaxFailNum) {
                mFailNum = mMaxFailNum;
                countDownTimer.start();
            }
            return;
        }
        // A match resets the miss count, records the unlock time, clears the dontUnlock flag and
        // reports success before closing.
        if (inputCode.equals(ApSharePreferenceManager.getGesturePwd())) {
            //解锁成功
            mFailNum = 0;
            mGestureContentView.clearDrawlineState(1000L);
            ToastUtils.showShort(this, "解锁成功");
            ApSharePreferenceManager.setUnlockTime();
            ApSharePreferenceManager.setDontUnlock(false);
            GestureVerifySucessEventBean gestureVerifySucessEventBean = new GestureVerifySucessEventBean();
            gestureVerifySucessEventBean.index = extraMsg;
            gestureVerifySucessEventBean.isVerifyGestureSucess = true;
            EventBus.getDefault().post(gestureVerifySucessEventBean);
            finish();
        } else {
            mGestureContentView.clearDrawlineState(1000L);
            // Example: the fourth miss makes mFailNum 4 and the tip says one try is left.
            mFailNum++;
            if (mMaxFailNum > mFailNum) {
                tvTips.setText("手势错误，还可以再试" + (mMaxFailNum - mFailNum) + "次");
            } else if (mMaxFailNum == mFailNum) {    //最大错误次数
                mGestureContentView.clearDrawlineState(1000L);
                countDownTimer.start();
                ApSharePreferenceManager.gestureLock(true);
                return;
            }
        }
    }

    private void saveFaileNum(int failNum) {
    }


    private void showError(String msg) {
    }


    /**
     * Returns true for empty input or when the stored count from getGestureNum() is at least 4;
     * otherwise false, which makes the caller ask for at least four points.
     */
    private boolean isInputPassValidate(String inputPassword) {
        if (TextUtils.isEmpty(inputPassword) || ApSharePreferenceManager.getGestureNum() >= maxPoint) {
            return true;
        }
        return false;
    }

    /**
     * Gives up with a toast when fingerPrintControl reports no support; otherwise it starts
     * verification, and the callbacks below drive the result.
     */
    private void startFinger() {
        if (!fingerPrintControl.isSupport()) {
            ToastUtils.showShort(this, "该机器不支持指纹");
            return;
        }

        fingerPrintControl.startVerify(new FingerPrintControl.VerifyCallBack() {
            @Override
            public void success(Object result) {
                ApSharePreferenceManager.setUnlockTime();
                ApSharePreferenceManager.setDontUnlock(false);
                // Unlike gesture success, this also records that fingerprint unlocking is enabled,
                // besides updating the unlock time and the dontUnlock flag.
                ApSharePreferenceManager.openFingerPrint(true);
                ToastUtils.showShort(GestureVerifyActivity.this, "指纹验证成功");
                GestureVerifySucessEventBean gestureVerifySucessEventBean = new GestureVerifySucessEventBean();
                gestureVerifySucessEventBean.index = extraMsg;
                gestureVerifySucessEventBean.isVerifyGestureSucess = true;
                EventBus.getDefault().post(gestureVerifySucessEventBean);
                finish();
            }

            @Override
            public void failed(int errorCode, String errorMsg) {
                switch (errorCode) {
                    case FingerPrintCode.ERROR_AUTHENTICATION_OVERFLOW:
                    case FingerPrintCode.ERROR_AUTHENTICATION_FORBIDDEN:
                        ToastUtils.showShort(GestureVerifyActivity.this, String.valueOf(errorCode) + errorMsg);
                        break;
                    case FingerPrintCode.ERROR_AUTHENTICATION_FAIL:
                        // The miss count is kept on fingerPrintControl between callbacks. Example:
                        // a stored 4 becomes 5, which stops verification and resets the count to
                        // 0; a stored 2 becomes 3, which is saved with a retry message.
                        int errorTimes = fingerPrintControl.getErrorTimes();
                        errorTimes = errorTimes + 1;
                        if (errorTimes != 5) {
                            fingerPrintControl.setErrorTimes(errorTimes);
                            fingerPrintControl.setErrorMsg("输入密码有误，请重新输入正确的指纹密码");
                            break;
                        }
                        if (errorTimes >= 5) {
                            fingerPrintControl.stopVerify();
                            fingerPrintControl.setErrorTimes(0);
                            ToastUtils.showShort(GestureVerifyActivity.this, "提示指纹输入已被锁定");
                        }
                        break;
                    default:
                        ToastUtils.showShort(GestureVerifyActivity.this, "提示指纹输入异常");
                        break;
                }
            }

            @Override
            public void close() {

            }
        });
    }

    private void showConfirmDialog() {
        // The dialog appears after a 500 ms delay; confirming writes the current unlock frequency
        // back unchanged.
        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ComfirmDialog.Builder builder = new ComfirmDialog.Builder(GestureVerifyActivity.this);
                builder.setContent("指纹验证成功");
                builder.setPositiveOnclickListener("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApSharePreferenceManager.setUnlockFrequency(ApSharePreferenceManager.getUnlockFrequency());
                    }
                });
                builder.build().show();
            }
        }, 500);
    }
}
