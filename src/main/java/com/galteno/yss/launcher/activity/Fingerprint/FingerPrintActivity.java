/*
 * A screen with a fingerprint icon: tapping it starts verification through FingerPrintControl and
 * stores the outcome with ApSharePreferenceManager.openFingerPrint. Success stores true and every
 * failure code stores false. Consecutive authentication failures are counted in
 * FingerPrintControl, and the fifth stops verification. close is left empty.
 */
package com.galteno.yss.launcher.activity.Fingerprint;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galteno.baselib.utils.ToastUtils;
import com.galteno.yss.R;
import com.galteno.yss.launcher.util.ApSharePreferenceManager;

public class FingerPrintActivity extends Activity implements View.OnClickListener {

    private ImageView ivFingerPrint;
    private FingerPrintControl fingerPrintControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_print_layout);
        ivFingerPrint = findViewById(R.id.iv_finger_print);
        ivFingerPrint.setOnClickListener(this);
        fingerPrintControl = new FingerPrintControl(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_finger_print) {
            startFinger();
        }
    }

    private void startFinger() {
        // An unsupported device gets a toast, and no verification is started.
        if (!fingerPrintControl.isSupport()) {
            ToastUtils.showShort(this, "该机器不支持指纹");
            return;
        }

        fingerPrintControl.startVerify(new FingerPrintControl.VerifyCallBack() {
            @Override
            public void success(Object result) {
                ToastUtils.showShort(FingerPrintActivity.this, "指纹验证成功");
                ApSharePreferenceManager.openFingerPrint(true);
            }

            @Override
            public void failed(int code, String errorMsg) {
                switch (code) {

                    // For these two codes, the toast text is the numeric code followed by the
                    // message; for example, 4406 joined to the error text.
                    case FingerPrintCode.ERROR_AUTHENTICATION_OVERFLOW://超过限制
                    case FingerPrintCode.ERROR_AUTHENTICATION_FORBIDDEN://被禁用
                        ApSharePreferenceManager.openFingerPrint(false);
                        ToastUtils.showShort(FingerPrintActivity.this, code + errorMsg);
                        break;
                    case FingerPrintCode.ERROR_AUTHENTICATION_FAIL://验证指纹失败
                        // The stored count plus this failure. For example, a stored count of 4
                        // gives 5, which stops verification, resets the count to 0 and shows the
                        // locked toast. A stored count of 2 gives 3, which is saved along with a
                        // retry message.
                        int times = fingerPrintControl.getErrorTimes() + 1;
                        if (times == 5) {//已经达到上限5次
                            if (times >= 5) {
                                fingerPrintControl.stopVerify();
                                fingerPrintControl.setErrorTimes(0);
                                ToastUtils.showShort(FingerPrintActivity.this, "提示指纹输入已被锁定");
                                ApSharePreferenceManager.openFingerPrint(false);
                            }
                        } else {
                            fingerPrintControl.setErrorTimes(times);
                            fingerPrintControl.setErrorMsg("输入密码有误，请重新输入正确的指纹密码");
                            ApSharePreferenceManager.openFingerPrint(false);
                        }
                        break;

                    // Any other code, including the support and keyguard codes, is handled as an
                    // unknown error.
                    default://未知异常
                        ApSharePreferenceManager.openFingerPrint(false);
                        ToastUtils.showShort(FingerPrintActivity.this, "提示指纹输入异常");
                        break;
                }
            }

            @Override
            public void close() {
            }
        });

    }
}
