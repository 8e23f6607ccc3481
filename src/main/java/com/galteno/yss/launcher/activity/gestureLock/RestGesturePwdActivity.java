/*
 * Lets the user create a new gesture by drawing it twice. onGestureCodeInput keeps the first valid
 * gesture in mFirstPassword, then compares every later gesture with it. A match saves it through
 * ApSharePreferenceManager, sets the unlock frequency to 10 and the has-gesture flag, posts a
 * GestureSetSucessEventBean with the caller's "index" extra, and finishes. Mismatches are counted
 * in mFailNum; the fifth starts a five-minute CountDownTimer and sets the same persisted lock flag
 * that the verify screen uses.
 */
package com.galteno.yss.launcher.activity.gestureLock;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galteno.baselib.utils.ToastUtils;
import com.galteno.yss.R;
import com.galteno.yss.launcher.bean.event.GestureSetSucessEventBean;
import com.galteno.yss.launcher.dialog.MyAlertDialog;
import com.galteno.yss.launcher.util.ApSharePreferenceManager;
import com.galteno.yss.launcher.util.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

public class RestGesturePwdActivity extends Activity implements GestureDrawline.GestureCallBack {


    private ImageView ivClose;
    private TextView tvTips;

    private FrameLayout mGestureContainer;

    private GestureContentView mGestureContentView;

    /**
     * Set false by the first valid gesture and never set back, so every later attempt is compared
     * with that same first gesture.
     */
    private boolean mIsFirstInput = true;
    private String mFirstPassword = "";
    private int mFailNum = 0;
    public static final int MAX_ERROR_TIME = 5;
    private CountDownTimer countDownTimer;
    private long millisInFuture = 300 * 1000;
    private long countDownInterval = 60 * 1000;
    /**
     * Minutes shown while locked, counted down by the timer's ticks from MAX_ERROR_TIME.
     */
    private int time = MAX_ERROR_TIME;
    private final int maxPoint = 4;
    private String extraMsg = "1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_reset);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        mGestureContainer = (FrameLayout) findViewById(R.id.frame_container);
        mGestureContentView = new GestureContentView(this, false, true, "", this);
        mGestureContentView.setParentView(mGestureContainer);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        countDownTimer();
        Intent intent = getIntent();
        extraMsg = intent.getStringExtra("index");
    }

    /**
     * Builds the timer that a fifth mismatch starts: about five 60 000 ms ticks within 300 000 ms.
     * When it ends, it resets the counter and minutes and clears the persisted lock.
     */
    private void countDownTimer() {
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                time--;
                String message = String.format("错误次数过多，请%d分钟后再试",time);
                tvTips.setText(String.valueOf(message));
            }
            @Override
            public void onFinish() {
                mFailNum = 0;
                time = MAX_ERROR_TIME;
                countDownTimer.cancel();
                ApSharePreferenceManager.gestureLock(false);
                tvTips.setText("保护个人隐私，请设置手势密码");
            }
        };
    }

    @Override
    public void onGestureCodeInput(String inputCode) {
        // The same point rule as the verify screen applies to both the first and the repeated
        // gesture.
        if (!isInputPassValidate(inputCode)) {
            mGestureContentView.clearDrawlineState(1000L);
            tvTips.setText("至少连接4个点，请重新输入");
            return;
        }
        if (mIsFirstInput) {
            mIsFirstInput = false;
            mFirstPassword = inputCode;
            mGestureContentView.clearDrawlineState(0L);
            tvTips.setText("请再次输入手势密码");
        } else {
            if (inputCode.equals(mFirstPassword)) {
                mGestureContentView.clearDrawlineState(0L);
                // The save happens only on an exact string match with the first gesture.
                ApSharePreferenceManager.gestureSave(mFirstPassword);
                ApSharePreferenceManager.setUnlockFrequency(10);
                ApSharePreferenceManager.hasSetGesture(true);
                ToastUtils.showShort(this, "创建手势成功");
                GestureSetSucessEventBean gestureSetSucessEventBean = new GestureSetSucessEventBean();
                gestureSetSucessEventBean.index = extraMsg;
                gestureSetSucessEventBean.isSetGestureSucess = true;
                EventBus.getDefault().post(gestureSetSucessEventBean);
                finish();
            } else {
                mGestureContentView.clearDrawlineState(1000L);
                // While the persisted lock is set, a mismatch is not counted; only the toast is
                // shown.
                if (ApSharePreferenceManager.isGestureLock()) {
                    ToastUtils.showShort(this, "手势密码已锁定，请稍后再试");
                    return;
                }
                mFailNum++;
                // Example: the third mismatch leaves 2 tries, shown as "还可以再试2次"; the fifth starts
                // the timer and sets the lock instead of updating the tip.
                if (mFailNum < MAX_ERROR_TIME) {
                    String message = String.format("手势错误，还可以再试%d次",MAX_ERROR_TIME-mFailNum);
                    tvTips.setText(message);
                }
                if (mFailNum == MAX_ERROR_TIME) {
                    countDownTimer.start();
                    ApSharePreferenceManager.gestureLock(true);
                }
            }
        }
    }

    private void showDialog() {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
        builder.setContent("设置手势密码保护个人隐私\n是否确认退出？");
        builder.setNegativeOnclickListener("放弃", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Giving up marks dontUnlock and closes without posting any event, unlike the
                // verify screen's give-up button.
                ApSharePreferenceManager.setDontUnlock(true);
                dialog.dismiss();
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

    /**
     * 输入密码验证
     *
     * @param inputPassword 输入密码
     */
    private boolean isInputPassValidate(String inputPassword) {
        // Returns true for empty input or when getGestureNum() is at least 4, and false otherwise.
        if (TextUtils.isEmpty(inputPassword) || ApSharePreferenceManager.getGestureNum() >= maxPoint) {
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtil.setStatusBarTransparent(RestGesturePwdActivity.this);
        StatusBarUtil.setStatusBarTextColor(RestGesturePwdActivity.this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
    }

    @Override
    public void checkedSuccess() {

    }

    @Override
    public void checkedFail() {

    }

}
