/*
 * Modal error dialog that shows a message and can be left only through its OK button. Pressing OK
 * dismisses the dialog and reports eventCode and eventMessage as the auth result. Those two fields
 * must be set before the button is pressed; otherwise 0 and null are reported.
 */
package com.tencent.could.huiyansdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.could.component.common.eventreport.utils.EventReportUtils;
import com.tencent.could.huiyansdk.R;

public class ErrorDialog extends Dialog {
    public TextView errorMessageView;
    public int eventCode;
    public String eventMessage;

    public ErrorDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    /**
     * This override is left empty so the back key cannot close the dialog.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    public final void initViews(Context context) {
        if (context == null) {
            return;
        }
        View dialogView =
                LayoutInflater.from(context).inflate(R.layout.txy_huiyan_dialog_error_info, null);
        setContentView(dialogView);
        errorMessageView = (TextView) dialogView.findViewById(R.id.txy_error_msg_text);
        // The button is looked up on the dialog rather than on dialogView, which works only
        // because setContentView has already run.
        View okButton = findViewById(R.id.txy_auth_dialog_ok_btn);
        okButton.setOnClickListener(this::onOkClicked);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 错误dialog中"确定"按钮点击触发方法
     *
     * @param view view
     */
    private void onOkClicked(View view) {
        dismiss();
        EventReportUtils.reportAuthResult(eventCode, eventMessage);
    }


}
