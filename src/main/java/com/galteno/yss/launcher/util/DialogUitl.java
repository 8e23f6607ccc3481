/*
 * Builds a title-less dialog in code, with a spinner and a message stacked in a centered vertical
 * layout with 20dp padding.
 */
package com.galteno.yss.launcher.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galteno.baselib.utils.UIUtil;

public class DialogUitl {

    /**
     * 加载中对话框：转圈 + 提示文字，不可取消；由调用方 show()/dismiss()
     */
    public static Dialog loadingDialog(Context context, String msg) {
        // Vertical and centered, so the spinner sits above the message text.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 20);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText(msg);
        layout.addView(textView);
        Dialog dialog = new Dialog(context);
        // The no-title feature must be requested before setContentView adds content, or Android
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // The back key and outside touches cannot close the dialog; only the caller's dismiss()
        // does.
        dialog.setCancelable(false);
        return dialog;
    }
}
