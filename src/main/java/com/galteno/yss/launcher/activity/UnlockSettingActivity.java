/*
 * Edits how the app is unlocked: a no-unlock switch, a gesture switch, a fingerprint switch and an
 * unlock-frequency row, all stored through ApSharePreferenceManager. Turning gesture or
 * fingerprint on stores nothing here; it opens GestureEditActivity with an "index" extra naming
 * the case. On return, onResume runs upUi, which re-reads the stored flags and sets the switches
 * and row visibility to match. CompoundButton listeners fire on setChecked whenever the state
 * actually changes, so upUi and the listeners drive each other.
 */
package com.galteno.yss.launcher.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.galteno.baselib.utils.ToastUtils;
import com.galteno.yss.R;
import com.galteno.yss.launcher.activity.Fingerprint.FingerPrintControl;
import com.galteno.yss.launcher.activity.gestureLock.GestureEditActivity;
import com.galteno.yss.launcher.dialog.UnlockFrequenceDialog;
import com.galteno.yss.launcher.util.ApSharePreferenceManager;
import com.galteno.yss.launcher.util.StatusBarUtil;

public class UnlockSettingActivity extends Activity {


    /**
     * The switches stay exclusive one way: no-unlock on forces both methods off. Either method off
     * while the other switch is also off forces no-unlock on.
     */
    private Switch switchNoNeedUnlock;
    private Switch switchGestureUnlock;
    private Switch switchFingerPrintUnlock;
    /**
     * This row, the gesture and fingerprint rows and the frequency caption are shown or hidden
     * together. They are hidden while no-unlock is on and shown once either method is checked.
     */
    private RelativeLayout rlUnlockTimeSelect;
    private TextView tvFrequency;
    private RelativeLayout rlGestureUnlock;
    private RelativeLayout rlFingerPrintUnlock;
    private FingerPrintControl fingerPrintControl;
    private TextView tvTextFrequency;
    private ImageView ivBack;

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = 1.0f; //固定字体大小倍数为1倍，不随系统设置缩放
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_layout);
        switchNoNeedUnlock = (Switch) findViewById(R.id.switch_no_need_lock);
        switchGestureUnlock = (Switch) findViewById(R.id.switch_gesture_lock);
        switchFingerPrintUnlock = (Switch) findViewById(R.id.switch_finger_print_lock);
        rlUnlockTimeSelect = (RelativeLayout) findViewById(R.id.rl_unlock_time);
        tvFrequency = (TextView) findViewById(R.id.tv_gesture_frequency);
        rlGestureUnlock = (RelativeLayout) findViewById(R.id.rl_gesture_unlock);
        rlFingerPrintUnlock = (RelativeLayout) findViewById(R.id.rl_finger_print_unlock);
        tvTextFrequency = (TextView) findViewById(R.id.tv_text_frequency);
        ivBack = (ImageView) findViewById(R.id.iv_back);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UnlockSettingActivity.this.finish();
            }
        });

        // Used for the support check made when the fingerprint switch is turned on.
        fingerPrintControl = new FingerPrintControl(this);

        switchNoNeedUnlock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning no-unlock on resets the stored state: both methods off, no-unlock on,
                // secure status off, frequency 10, then setUnlockTime. The broadcast then makes
                // SettingActivity show the unprotected label.
                if (b) {
                    switchNoNeedUnlock.setChecked(true);
                    ApSharePreferenceManager.hasSetGesture(false);
                    ApSharePreferenceManager.openFingerPrint(false);
                    ApSharePreferenceManager.setDontUnlock(true);
                    ApSharePreferenceManager.setSecureStatus(false);
                    ApSharePreferenceManager.setUnlockFrequency(10);
                    ApSharePreferenceManager.setUnlockTime();
                    sendSecureBroadcast();
                    // Unchecking the method switches runs their off branches, which clear the
                    // gesture password and the fingerprint flag again. No-unlock is already
                    // checked, so their fallback to it fires nothing.
                    switchGestureUnlock.setChecked(false);
                    switchFingerPrintUnlock.setChecked(false);
                    rlGestureUnlock.setVisibility(View.GONE);
                    rlFingerPrintUnlock.setVisibility(View.GONE);
                    tvTextFrequency.setVisibility(View.GONE);
                    rlUnlockTimeSelect.setVisibility(View.GONE);
                } else {
                    // Turning no-unlock off stores nothing here. With neither method stored the
                    // user is sent to set a gesture; otherwise only the switch moves.
                    if (!ApSharePreferenceManager.isSetGesture() && !ApSharePreferenceManager.isOpenFingerPrint()) {
                        Intent intent = new Intent(UnlockSettingActivity.this, GestureEditActivity.class);
                        intent.putExtra("index", "unlockSetting");
                        startActivity(intent);
                    }
                }
            }
        });
        switchGestureUnlock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if (b) {
                    // Returns early when a gesture is already stored. That is the case when upUi
                    // checks this switch to mirror stored state, so no editor opens then.
                    if (ApSharePreferenceManager.isSetGesture()) return;
                    Intent intent = new Intent(UnlockSettingActivity.this, GestureEditActivity.class);
                    intent.putExtra("index", "unlockGestureSetting");
                    startActivity(intent);
                } else {
                    // Dropping gesture while fingerprint is also off leaves no method, so
                    // no-unlock is checked. Its listener resets the stored state before the two
                    // lines below clear the gesture.
                    if (!switchFingerPrintUnlock.isChecked()) {
                        switchNoNeedUnlock.setChecked(true);
                    }
                    ApSharePreferenceManager.hasSetGesture(false);
                    ApSharePreferenceManager.gestureSave("");
                }
            }
        });
        switchFingerPrintUnlock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if (b) {
                    if (ApSharePreferenceManager.isOpenFingerPrint()) {
                        return;
                    }
                    // On an unsupported device the switch is turned back off, which runs the off
                    // branch. If gesture is also unchecked, that checks no-unlock and resets the
                    // stored state. Example: no-unlock off, both methods off, tap fingerprint: a
                    // toast appears, then no-unlock turns on.
                    if (!fingerPrintControl.isSupport()) {
                        ToastUtils.showShort(UnlockSettingActivity.this, "该机器不支持指纹");
                        switchFingerPrintUnlock.setChecked(false);
                        return;
                    }
                    // Fingerprint setup also goes through the gesture editor, marked by the
                    // "fingerPrintUnlockSetting" index.
                    Intent intent = new Intent(UnlockSettingActivity.this, GestureEditActivity.class);
                    intent.putExtra("index", "fingerPrintUnlockSetting");
                    startActivity(intent);
                } else {
                    // Mirrors the gesture branch: with gesture unchecked too, no-unlock is checked
                    // before the fingerprint flag is cleared.
                    if (!switchGestureUnlock.isChecked()) {
                        switchNoNeedUnlock.setChecked(true);
                    }
                    ApSharePreferenceManager.openFingerPrint(false);
                }
            }
        });
        rlUnlockTimeSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTimeSelectDialog();
            }
        });
        showFrequency();
    }

    /**
     * The stored frequency in the dialog's own words: 0 is every time, 60 one hour,
     * Integer.MAX_VALUE permanent; other values are shown as minutes.
     */
    private void showFrequency() {
        // A stored 30 falls through to the last branch and shows "30分钟". The 10 written by the
        // no-unlock reset shows "10分钟".
        if (ApSharePreferenceManager.getUnlockFrequency() == 0) {
            tvFrequency.setText("每次");
        } else if (ApSharePreferenceManager.getUnlockFrequency() == 60) {
            tvFrequency.setText("1小时");
        } else if (ApSharePreferenceManager.getUnlockFrequency() == Integer.MAX_VALUE) {
            tvFrequency.setText("永久有效");
        } else {
            tvFrequency.setText(ApSharePreferenceManager.getUnlockFrequency() + "分钟");
        }
    }

    /**
     * Runs on every resume. The first two checks show the rows from the switches as they stand.
     * The stored flags then decide the final state, and each setChecked below may fire a listener
     * if it changes the switch.
     */
    private void upUi() {
        showFrequency();
        if (switchFingerPrintUnlock.isChecked()) {
            rlGestureUnlock.setVisibility(View.VISIBLE);
            rlFingerPrintUnlock.setVisibility(View.VISIBLE);
            tvTextFrequency.setVisibility(View.VISIBLE);
            rlUnlockTimeSelect.setVisibility(View.VISIBLE);
        }
        if (switchGestureUnlock.isChecked()) {
            rlGestureUnlock.setVisibility(View.VISIBLE);
            rlFingerPrintUnlock.setVisibility(View.VISIBLE);
            tvTextFrequency.setVisibility(View.VISIBLE);
            rlUnlockTimeSelect.setVisibility(View.VISIBLE);
        }
        // Stored no-unlock wins. If the no-unlock switch was off, checking it runs its full reset,
        // including frequency 10 and the broadcast. Unchecking the method switches runs their off
        // branches.
        if (ApSharePreferenceManager.isDontUnlock()) {
            switchNoNeedUnlock.setChecked(true);
            switchGestureUnlock.setChecked(false);
            switchFingerPrintUnlock.setChecked(false);
            ApSharePreferenceManager.hasSetGesture(false);
            ApSharePreferenceManager.openFingerPrint(false);
            rlGestureUnlock.setVisibility(View.GONE);
            rlFingerPrintUnlock.setVisibility(View.GONE);
            tvTextFrequency.setVisibility(View.GONE);
            rlUnlockTimeSelect.setVisibility(View.GONE);
        } else {
            if (ApSharePreferenceManager.isSetGesture()) {
                // The gesture listener returns early because a gesture is stored, so no editor
                // opens.
                switchGestureUnlock.setChecked(true);
            } else {
                // Unchecking runs the off branch; with fingerprint also off that falls back to no
                // unlock, whose listener has already hidden the rows.
                switchGestureUnlock.setChecked(false);
                if (ApSharePreferenceManager.isDontUnlock()) return;
            }
            if (ApSharePreferenceManager.isOpenFingerPrint()) {
                // Its listener also returns early, since the fingerprint flag is already stored.
                switchFingerPrintUnlock.setChecked(true);
            }
            // If no-unlock was checked, this fires its off branch. With neither method stored,
            // that opens the gesture editor.
            switchNoNeedUnlock.setChecked(false);
            rlGestureUnlock.setVisibility(View.VISIBLE);
            rlFingerPrintUnlock.setVisibility(View.VISIBLE);
            tvTextFrequency.setVisibility(View.VISIBLE);
            rlUnlockTimeSelect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always sends status false, so SettingActivity's receiver shows the unprotected label;
     * nothing in this file sends true.
     */
    private void sendSecureBroadcast() {
        Intent intent = new Intent("secure");
        intent.putExtra("status", false);
        sendBroadcast(intent);
    }

    private void openTimeSelectDialog() {
        UnlockFrequenceDialog.Builder builder = new UnlockFrequenceDialog.Builder(this);
        // Each option writes the label and the stored frequency together, using the values
        // showFrequency reads back. They are: every time 0, then 5, 10 and 30, one hour 60, and
        // permanent Integer.MAX_VALUE.
        builder.setEveryTimeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                tvFrequency.setText("每次");
                ApSharePreferenceManager.setUnlockFrequency(0);
                dialogInterface.dismiss();
            }
        });
        builder.setFiveMinuteListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                tvFrequency.setText("5分钟");
                ApSharePreferenceManager.setUnlockFrequency(5);
                dialogInterface.dismiss();
            }
        });
        builder.setTenMinuteListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                tvFrequency.setText("10分钟");
                ApSharePreferenceManager.setUnlockFrequency(10);
                dialogInterface.dismiss();
            }
        });
        builder.setThirtyMinuteListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                tvFrequency.setText("30分钟");
                ApSharePreferenceManager.setUnlockFrequency(30);
                dialogInterface.dismiss();
            }
        });
        builder.setOneHourListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                tvFrequency.setText("1小时");
                ApSharePreferenceManager.setUnlockFrequency(60);
                dialogInterface.dismiss();
            }
        });
        builder.setAlwaysListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                tvFrequency.setText("永久有效");
                ApSharePreferenceManager.setUnlockFrequency(Integer.MAX_VALUE);
                dialogInterface.dismiss();
            }
        });
        // Cancel only dismisses, so the stored frequency and the label stay as they were.
        builder.setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.build().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GestureEditActivity is started without waiting for a result. This call on each resume is
        // how what it stored reaches the switches.
        upUi();
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
    }
}
