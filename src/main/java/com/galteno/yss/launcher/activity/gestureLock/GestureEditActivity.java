/*
 * Lets the user create a gesture pattern by drawing it twice on a GestureContentView, or turn on
 * fingerprint unlock instead, and records the outcome through ApSharePreferenceManager. onCreate
 * binds the views and listeners, shows the saved phone number, builds the drawing view and the
 * lockout timer, and starts fingerprint verification at once when the "index" extra is
 * "fingerPrintUnlockSetting". Drawn patterns come back through onGestureCodeInput, which stores
 * the first entry and compares the second against it. The success, give-up and back-key paths each
 * post a GestureSetSucessEventBean on EventBus carrying extraMsg and then call finish().
 */
package com.galteno.yss.launcher.activity.gestureLock;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.galteno.yss.launcher.activity.Fingerprint.FingerPrintCode;
import com.galteno.yss.launcher.activity.Fingerprint.FingerPrintControl;
import com.galteno.yss.launcher.bean.event.GestureSetSucessEventBean;
import com.galteno.yss.launcher.bean.response.UserInfoResponse;
import com.galteno.yss.launcher.dialog.ComfirmDialog;
import com.galteno.yss.launcher.dialog.MyAlertDialog;
import com.galteno.yss.launcher.util.ApSharePreferenceManager;
import com.galteno.yss.launcher.util.StatusBarUtil;
import com.galteno.yss.launcher.util.UIHandler;

import org.greenrobot.eventbus.EventBus;

public class GestureEditActivity extends BaseActivity implements GestureDrawline.GestureCallBack{
    private static final String TAG = "GestureEditActivity";
    public static String s;
    /**至少需要连接的点数**/
    private final int maxPoint = 4;

    /**手势绘制容器  */
    private FrameLayout mGestureContainer;

    /**手势绘制界面 */
    private GestureContentView mGestureContentView;//手势内容，图案编辑画面


    /**第一次输入密码时为true，标识需要记录刚输入的密码；
     * 第二次输入密码时为false，标识要再次验证之前输入的密码*/
    private boolean mIsFirstInput = true;

    /**刚刚输入的密码*/
    private String mFirstPassword = null;

    public int i = 0;

    /**
     * Counts mismatched confirmation entries toward MAX_ERROR_TIME; it is reset to 0 only in the
     * countdown timer's onFinish.
     */
    private int mFailNum = 0;
    /** 最大错误次数*/
    public static final int MAX_ERROR_TIME = 5;
    private String innerErrorMessage;
    private Dialog dialog;
    private boolean isGESGotoPause = false;//是否是GestureEditActivity第一次走的pause生命周期
    /**
     * Set by the runnable that onPause posts, once the activity has stayed paused for 30 seconds;
     * onResume then dismisses the dialog. Nothing resets it to false.
     */
    private boolean istimeout = false;
    private FingerPrintControl fingerPrintControl;

    private TextView tvTips;
    private ImageView ivClose;
    private TextView tvFingerPrint;
    private TextView tvForgetGesture;
    private TextView tvPhone;
    private Dialog mDialog;

    private long millisInFuture = 5 * 60 * 1000;        //5分钟倒计时,单位：毫秒
    private long countDownInterval = 60 * 1000;         //间隔,单位：毫秒
    /**
     * Minutes shown in the lockout tip. onTick decrements it before formatting, so the first tick
     * already shows 4. onFinish restores it to 5 for the next lockout.
     */
    private int time = 5;
    private CountDownTimer countDownTimer;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_edit);
        mGestureContainer = (FrameLayout) findViewById(R.id.frame_container);
        tvTips = findViewById(R.id.tv_tips);
        ivClose = findViewById(R.id.iv_close);
        tvFingerPrint = findViewById(R.id.tv_finger_print);
        tvForgetGesture = findViewById(R.id.tv_forget_gesture);
        tvPhone = findViewById(R.id.tv_phone);

        // Replaces the "1" default with the launcher's "index" extra. That value is echoed in
        // every posted event and selects fingerprint mode below. It is null when the intent
        // carries no such extra.
        extraMsg = getIntent().getStringExtra("index");
        tvFingerPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFinger();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        // Runs before initView and only fills tvPhone, so the order of these two calls does not
        // matter.
        getInfo();
        initView();
        // Must be assigned before the startFinger call below, because startFinger dereferences
        // fingerPrintControl without a null check.
        fingerPrintControl = new FingerPrintControl(GestureEditActivity.this);
        if ("fingerPrintUnlockSetting".equals(extraMsg)) {
            startFinger();
        }
    }

    /**
     * Asks the user to confirm leaving. "放弃" sets setDontUnlock(true), posts a failed event and
     * finishes; "继续设置" only closes the dialog. The dialog is not stored in the dialog field, so
     * hideDialog never closes it.
     */
    private void showDialog() {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(GestureEditActivity.this);
        builder.setContent("设置手势密码保护个人隐私\n是否确认退出？");
        builder.setNegativeOnclickListener("放弃", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();

                ApSharePreferenceManager.setDontUnlock(true);
                GestureSetSucessEventBean gestureSetSucessEventBean = new GestureSetSucessEventBean();
                gestureSetSucessEventBean.index = extraMsg;
                gestureSetSucessEventBean.isSetGestureSucess = false;
                EventBus.getDefault().post(gestureSetSucessEventBean);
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

    private String extraMsg="1";

    private void sendToHome(String extraMsg) {
        Intent intent = new Intent("BackToHome");
        intent.putExtra("index",extraMsg);
        sendBroadcast(intent);
    }

    /**
     * Reads the JSON kept under "userInfo" in the "userInfoSave" preferences and shows the first
     * contact's phone. Any exception, such as a missing body or an empty contact list, is caught,
     * and the label keeps its layout text.
     */
    private void getInfo(){
        try {
            String userInfo = SharedPreferencesManager.getInstance(this, "userInfoSave")
                    .getString("userInfo", "");
            UserInfoResponse userInfoResponse = JSONObject.parseObject(userInfo, UserInfoResponse.class);
            String phone = userInfoResponse.getBody().contactInfos.get(0).phone;
            if (!TextUtils.isEmpty(phone)) {
                tvPhone.setText(phone);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static final String EXTRA_CREATE = "create";
    public static final String EXTRA_UPDATE = "update";

    /**
     * 初始化GestureContentView
     */
    private void initView() {
        // Passes this activity as the GestureCallBack, so every finished drawing is delivered to
        // onGestureCodeInput.
        mGestureContentView = new GestureContentView(this, false, true, "", this);
        mGestureContentView.setParentView(mGestureContainer);
        // A 5-minute countdown with one tick per minute, started when mFailNum reaches
        // MAX_ERROR_TIME. It updates the tip each minute. When it ends it clears the failure count
        // and the stored lock flag.
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long l) {
                time--;
                String format = String.format("错误次数过多，请%d分钟后再试", time);
                tvTips.setText(String.valueOf(format));
            }

            @Override
            public void onFinish() {
                mFailNum = 0; //次数清0
                time = 5;
                countDownTimer.cancel();
                ApSharePreferenceManager.gestureLock(false);
                tvTips.setText("保护个人隐私，请设置手势密码");

            }
        };
    }

    /**
     * 返回键：通知未完成手势设置并关闭当前页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key ends setup as a failure: it posts isSetGestureSucess=false with the same
        // index as the dialog's give-up path, and it consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GestureSetSucessEventBean gestureSetSucessEventBean = new GestureSetSucessEventBean();
            gestureSetSucessEventBean.isSetGestureSucess = false;
            gestureSetSucessEventBean.index = extraMsg;
            EventBus.getDefault().post(gestureSetSucessEventBean);
            finish();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    private void backFinish() {
        Intent intent = new Intent();
        intent.putExtra("result", false);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideDialog();
        isGESGotoPause = true;
        // Stays pending for 30 seconds. If onResume has not cleared isGESGotoPause by then, the
        // pause counts as a timeout.
        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isGESGotoPause) {
                    istimeout = true;
                }
            }
        }, 30000);

    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtil.setStatusBarTransparent(GestureEditActivity.this);
        StatusBarUtil.setStatusBarTextColor(GestureEditActivity.this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);

        // Cleared first, so a runnable still pending from an earlier onPause sees the activity as
        // resumed and does nothing.
        isGESGotoPause = false;
        if (istimeout) {
            hideDialog();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int i, Bundle bundle) {
        super.startActivityForResult(intent, i, bundle);

    }

    @Override
    public void onGestureCodeInput(String inputCode) {
        // Input that fails the check is cleared with a 1000L argument and the tip asks for at
        // least 4 points. The first/second-entry state is left unchanged.
        if (!isInputPassValidate(inputCode)) {
            mGestureContentView.clearDrawlineState(1000L);
            tvTips.setText("至少连接4个点，请重新输入");
            return;
        }

        // The first valid drawing becomes the reference pattern. mIsFirstInput stays false from
        // here on, so every later drawing is compared with this one.
        if (mIsFirstInput) {
            mIsFirstInput = false;
            mFirstPassword = inputCode;
            mGestureContentView.clearDrawlineState(0L);
            tvTips.setText("请再次输入手势密码");
        } else {
            // On a match it saves the pattern, sets the unlock frequency to 10 and records the
            // unlock time. It then marks a gesture as set and security as on, broadcasts "secure",
            // posts a success event and finishes.
            if (inputCode.equals(mFirstPassword)) {
                mGestureContentView.clearDrawlineState(0L);
                ApSharePreferenceManager.gestureSave(mFirstPassword);
                ApSharePreferenceManager.setUnlockFrequency(10);
                ApSharePreferenceManager.setUnlockTime();
                ApSharePreferenceManager.hasSetGesture(true);
                ApSharePreferenceManager.setDontUnlock(false);
                ApSharePreferenceManager.setSecureStatus(true);
                ToastUtils.showShort(this, "创建手势成功");
                sendSecureBroadcast();
                GestureSetSucessEventBean gestureSetSucessEventBean = new GestureSetSucessEventBean();
                gestureSetSucessEventBean.isSetGestureSucess = true;
                gestureSetSucessEventBean.index = extraMsg;
                EventBus.getDefault().post(gestureSetSucessEventBean);
                finish();
            } else {
                mGestureContentView.clearDrawlineState(1000L);
                // While the stored lock flag is set, a mismatch returns before mFailNum is
                // incremented, so the count stays at 5 until the timer finishes.
                if (ApSharePreferenceManager.isGestureLock()){
                    ToastUtils.showShort(this, "手势密码已锁定，请稍后再试");
                    return;
                }
                // Trace: the first mismatch makes mFailNum 1, so the tip reads 4 tries left. The
                // fifth makes it 5, so no tip is shown, the timer starts and the lock flag is
                // stored.
                mFailNum++;
                if (MAX_ERROR_TIME > mFailNum) {
                    tvTips.setText(String.format("手势错误，还可以再试%d次", MAX_ERROR_TIME
                            - mFailNum));
                }
                if (mFailNum == MAX_ERROR_TIME) { //手势5次故障
                    countDownTimer.start();
                    ApSharePreferenceManager.gestureLock(true);
                }

            }
        }
    }

    /**
     * Broadcasts action "secure" with status=true, as both the gesture and the fingerprint success
     * paths do.
     */
    private void sendSecureBroadcast(){
        Intent intent = new Intent("secure");
        intent.putExtra("status",true);
        sendBroadcast(intent);
    }


    /**
     * Returns true for an empty string, or when ApSharePreferenceManager.getGestureNum() is at
     * least maxPoint (4).
     */
    private boolean isInputPassValidate(String inputPassword) {
        return TextUtils.isEmpty(inputPassword) || ApSharePreferenceManager.getGestureNum() >= maxPoint;
    }

    /**
     * Only affects the dialog field. Setting it to null makes a second call do nothing.
     */
    private void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Shows a toast and stops when the device reports no fingerprint support.
     */
    private void startFinger() {
        if (!fingerPrintControl.isSupport()) {
            ToastUtils.showShort(GestureEditActivity.this, "该机器不支持指纹");
            return;
        }
        fingerPrintControl.startVerify(new FingerPrintControl.VerifyCallBack() {
            @Override
            public void success(Object message) {
                // Applies the same stored flags and broadcast as a gesture success, except that it
                // turns fingerprint on instead of saving a pattern.
                ApSharePreferenceManager.openFingerPrint(true);
                ApSharePreferenceManager.setUnlockFrequency(10);
                ApSharePreferenceManager.setUnlockTime();
                ApSharePreferenceManager.setDontUnlock(false);
                ApSharePreferenceManager.setSecureStatus(true);
                sendSecureBroadcast();
                GestureSetSucessEventBean gestureSetSucessEventBean = new GestureSetSucessEventBean();
                gestureSetSucessEventBean.isSetGestureSucess = true;
                gestureSetSucessEventBean.index = extraMsg;
                EventBus.getDefault().post(gestureSetSucessEventBean);
                ToastUtils.showShort(GestureEditActivity.this, "指纹设置成功");
                finish();
            }

            @Override
            public void failed(int i, String errorCode) {
                switch (i) {
                    case FingerPrintCode.ERROR_AUTHENTICATION_OVERFLOW:
                    case FingerPrintCode.ERROR_AUTHENTICATION_FORBIDDEN:
                        ApSharePreferenceManager.openFingerPrint(false);
                        ToastUtils.showShort(GestureEditActivity.this, String.valueOf(i) + errorCode);
                        break;
                    // Each failed match raises the counter held by fingerPrintControl. Trace: a
                    // stored 4 becomes 5, which stops verification and resets the counter to 0.
                    // Lower values are stored and shown with a retry message.
                    case FingerPrintCode.ERROR_AUTHENTICATION_FAIL:
                        int errorTimes = fingerPrintControl.getErrorTimes();
                        errorTimes++;
                        if (errorTimes != 5) {
                            fingerPrintControl.setErrorTimes(errorTimes);
                            ApSharePreferenceManager.openFingerPrint(false);
                            fingerPrintControl.setErrorMsg("输入密码有误，请重新输入正确的指纹密码");
                        } else if (errorTimes >= 5) {
                            fingerPrintControl.stopVerify();
                            fingerPrintControl.setErrorTimes(0);
                            ApSharePreferenceManager.openFingerPrint(false);
                            ToastUtils.showShort(GestureEditActivity.this, "提示指纹输入已被锁定");
                        }
                        break;
                    default:
                        ApSharePreferenceManager.openFingerPrint(false);
                        ToastUtils.showShort(GestureEditActivity.this, "提示指纹输入异常");

                        break;
                }
            }

            @Override
            public void close() {
            }

        });

    }

    /**
     * After a 500 ms delay, shows a confirmation whose button applies the fingerprint-success
     * flags and broadcast, without posting an event or finishing.
     */
    private void showConfirmDialog() {
        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ComfirmDialog.Builder builder = new ComfirmDialog.Builder(GestureEditActivity.this);
                builder.setContent("指纹验证成功");
                builder.setPositiveOnclickListener("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApSharePreferenceManager.openFingerPrint(true);
                        ApSharePreferenceManager.setUnlockFrequency(10);
                        ApSharePreferenceManager.setUnlockTime();
                        ApSharePreferenceManager.setDontUnlock(false);
                        ApSharePreferenceManager.setSecureStatus(true);
                        sendSecureBroadcast();
                    }
                });
                builder.build().show();
            }
        }, 500);
    }

    @Override
    public void checkedSuccess() {

    }

    @Override
    public void checkedFail() {

    }


}
