/*
 * Builds a full-width, single-button confirmation dialog from a Builder that holds a message, a
 * button label and its click listener. build() inflates the layout, makes it the dialog's content,
 * widens the window to the screen, then fills the text and wires the button.
 */
package com.galteno.yss.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galteno.yss.R;

public class ComfirmDialog extends Dialog {

    /**
     * Applies the custom dialog style; from outside this package, only the Builder and subclasses
     * can call it.
     */
    protected ComfirmDialog(Context context) {
        super(context, R.style.custom_dialog_style);
    }

    public static class Builder {
        private Context context;
        private String content;
        private String positive;

        private DialogInterface.OnClickListener positiveOnclickListener;

        public Builder(Context context) {
            this.context = context;
        }


        /**
         * These setters return nothing, so calls can't be chained; both values are read only when
         * build() runs.
         */
        public void setPositiveOnclickListener(String positive,
                                               DialogInterface.OnClickListener onlistener) {
            this.positiveOnclickListener = onlistener;
            this.positive = positive;
        }

        public void setContent(String mContent) {
            this.content = mContent;
        }

        public ComfirmDialog build() {
            final ComfirmDialog myAlertDialog = new ComfirmDialog(context);

            // 根据布局xml生成dialog的布局
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.dialog_confirm_layout, null);

            // 内容控件
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            TextView tvPositive = (TextView) view.findViewById(R.id.tv_positive);

            myAlertDialog.setCanceledOnTouchOutside(false);//点击非对话框区域（即窗口外区域）不关闭对话框
            myAlertDialog.addContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, // 表示对话框的默认宽度为整个屏幕
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // setContentView clears the content area and re-adds the same view, so it ends up as
            // the only content.
            myAlertDialog.setContentView(view);
            Window dialogWindow = myAlertDialog.getWindow();

            if (dialogWindow != null) {
                // 设置弹出框为屏幕宽度
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Only the width is forced to MATCH_PARENT; the height keeps the window's existing
                // attribute.
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                dialogWindow.setAttributes(lp);
            }


            // Null or empty content keeps whatever text the layout defines.
            if (!TextUtils.isEmpty(content)) {
                tvContent.setText(content);
            }
            // Without a label, the button keeps its layout text and gets no click handler. With a
            // label, the listener is called without a null check, receives BUTTON_NEUTRAL and must
            // dismiss the dialog itself.
            if (!TextUtils.isEmpty(positive)) {
                tvPositive.setText(positive);
                tvPositive.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        positiveOnclickListener.onClick(myAlertDialog,
                                DialogInterface.BUTTON_NEUTRAL);
                    }
                });
            }

            return myAlertDialog;
        }
    }
}
