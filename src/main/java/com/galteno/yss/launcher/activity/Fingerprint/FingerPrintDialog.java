/*
 * Modal fingerprint prompt with an icon, a message and a cancel button. Text, icon and button
 * label set before the dialog is first created are kept in fields and applied by initData during
 * onCreate, while later setters also update the live views. The cancel button, the back key and
 * loss of window focus all invoke the single cancel listener, and touching outside does not close
 * the dialog.
 */
package com.galteno.yss.launcher.activity.Fingerprint;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.galteno.yss.R;
import com.galteno.yss.launcher.activity.Fingerprint.Widget.ShakeTextView;

public class FingerPrintDialog extends Dialog {

    private Button bt_cancel;
    private ImageView iv_touch;
    private ShakeTextView tv_message;
    private View vw_verticalLine;

    private onCancleClickListener clickListener;
    private onOtherClickListener otherClickListener;

    private String message = null;
    /**
     * 0 means no custom icon, so the layout's own image is kept.
     */
    private int imageId = 0;
    private String cancleText = null;

    public FingerPrintDialog(Context context) {
        super(context, R.style.dialog_fingerprint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fingerprint);
        setCanceledOnTouchOutside(false);
        // Views must be found before initData applies the stored values and before initEvent
        // attaches the click handler.
        initView();
        initData();
        initEvent();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        iv_touch = findViewById(R.id.iv_touch);
        tv_message = findViewById(R.id.tv_message);
        bt_cancel = findViewById(R.id.bt_cancle);
        vw_verticalLine = findViewById(R.id.vw_vertical_line);
    }

    /**
     * 初始化布局
     */
    private void initData() {
        if (imageId != 0) {
            iv_touch.setBackgroundResource(imageId);
        }
        if (message != null) {
            tv_message.setText(message);
        }
        if (cancleText != null) {
            bt_cancel.setText(cancleText);
        }

    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
    }


    /**
     * 提示消息
     *
     * @param message 非必填
     */
    public void setmessage(String message, boolean is) {
        this.message = message;
        // Before onCreate the view is null, so the text is only stored and is applied later by
        // initData without the flag.
        if (tv_message != null)

            tv_message.setText(message, is);
    }


    /**
     * 关闭按钮
     *
     * @param text 非必填
     */
    public void setCancle(String text) {
        cancleText = text;
        if (bt_cancel != null)
            bt_cancel.setText(text);
    }


    /**
     * 取消事件
     *
     * @param clickListener 取消事件
     */
    public void setOnCancleClickListener(onCancleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface onCancleClickListener {
        void onClick();
    }


    public interface onOtherClickListener {
        void onClick();
    }

    @Override
    public void onBackPressed() {
        if (clickListener != null) {
            clickListener.onClick();
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Any loss of focus, such as another window appearing over the dialog, is handled the same
        // as pressing cancel.
        if (!hasFocus) {
            if (clickListener != null) {
                clickListener.onClick();
            }


        }


    }


}
