/*
 * Builds a bottom-anchored authorization dialog from a QueryInfoResponse. The body's resource list
 * fills a RecyclerView, the body's link opens an H5 page, and its title, hint and button texts
 * replace the defaults when present. build then sets the content view, window animation and full
 * width. It wires the two buttons to call the caller's listeners and record the choice through
 * AppAgentConstant.setAllow. Both listeners must be set before a button is pressed, because the
 * click handlers call them without a null check.
 */
package com.galteno.yss.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.yss.R;
import com.galteno.yss.launcher.adapter.AuthAdapter;
import com.galteno.yss.launcher.bean.response.QueryInfoResponse;
import com.galteno.yss.launcher.util.AppAgentConstant;
import com.galteno.yss.launcher.util.H5Util;

/**
 * Applies custom_dialog_style. The content is supplied afterwards by Builder.build, not by this
 * constructor.
 */
public class AuthDialog extends Dialog {

    public AuthDialog(Context context) {
        super(context, R.style.custom_dialog_style);
    }

    /**
     * Keeps the context, response and listeners until build runs. Each build call inflates a fresh
     * view and creates a fresh dialog.
     */
    public static class Builder {
        private Context context;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private QueryInfoResponse mQueryInfoResponse;

        public Builder(Context context, QueryInfoResponse mQueryInfoResponse) {
            this.context = context;
            this.mQueryInfoResponse = mQueryInfoResponse;
        }

        public void setPositiveListener(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
        }

        public void setNegativeListener(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
        }

        public AuthDialog build() {
            // 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
            View dialogView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_bottom_layout, null);
            TextView title = (TextView) dialogView.findViewById(R.id.auth_dialog_title_text);
            TextView hint = (TextView) dialogView.findViewById(R.id.auth_dialog_hint_text);
            TextView authLink = (TextView) dialogView.findViewById(R.id.auth_dialog_agreement);
            RecyclerView permissionBox = (RecyclerView) dialogView.findViewById(R.id.auth_dialog_permission_box);
            Button authorizeBtn = (Button) dialogView.findViewById(R.id.btn_allow);
            Button refuseBtn = (Button) dialogView.findViewById(R.id.btn_not_allow);
            // Shows the permission list only when the body exists and its resourceList is
            // non-empty; otherwise the list is hidden.
            if (mQueryInfoResponse.getBody() != null && mQueryInfoResponse.getBody().resourceList != null && mQueryInfoResponse.getBody().resourceList.size() > 0) {


                AuthAdapter adapter = new AuthAdapter(context, mQueryInfoResponse.getBody().resourceList);
                permissionBox.setLayoutManager(new LinearLayoutManager(context));
                permissionBox.setAdapter(adapter);
            } else {
                permissionBox.setVisibility(View.GONE);
            }
            // Without a body or with an empty link, no click listener is attached, so tapping the
            // agreement text does nothing.
            if (mQueryInfoResponse.getBody() != null && !TextUtils.isEmpty(mQueryInfoResponse.getBody().authLink)) {
                authLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the link again at click time from the same response object, not
                        // from a copy taken during build.
                        H5Util.openView(mQueryInfoResponse.getBody().authLink);
                    }
                });
            }
            //标题
            title.setText(mQueryInfoResponse.getBody() == null || TextUtils.isEmpty(mQueryInfoResponse.getBody().title) ? "一码通核验授权" : mQueryInfoResponse.getBody().title);
            //提示
            if(mQueryInfoResponse.getBody() == null || TextUtils.isEmpty(mQueryInfoResponse.getBody().hint)){
                // A missing body or an empty hint hides the hint view rather than showing blank
                // text.
                hint.setVisibility(View.GONE);
            }else{
                hint.setText(mQueryInfoResponse.getBody().hint);
            }

            // Each button falls back to its default label when the body is null or its text is
            // empty. For example, a body whose yesText is empty shows 允许, and one whose noText is
            // 拒绝 shows 拒绝.
            authorizeBtn.setText(mQueryInfoResponse.getBody() == null || TextUtils.isEmpty(mQueryInfoResponse.getBody().yesText) ? "允许" : mQueryInfoResponse.getBody().yesText);
            refuseBtn.setText(mQueryInfoResponse.getBody() == null || TextUtils.isEmpty(mQueryInfoResponse.getBody().noText) ? "不允许" : mQueryInfoResponse.getBody().noText);

            // 创建一个Dialog对象
            final AuthDialog authDialog = new AuthDialog(context);
            authDialog.setCanceledOnTouchOutside(false); // 不可以手动点击外部Dialog消失

            // 给Dialog添加一个View
            authDialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // 把上面拼装好的View丢到Dialog中
            authDialog.setContentView(dialogView);

            // The window can be null. When it exists, it gets the animation style and is anchored
            // to the bottom with a zero offset and full width.
            Window dialogWindow = authDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.animation_dialog);  //添加动画
                dialogWindow.setGravity(Gravity.BOTTOM);  //显示在底部
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.y = 0;//设置Dialog距离底部的距离
                lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置dialog宽度为充满全屏
                dialogWindow.setAttributes(lp);
            }

            // positiveListener runs before setAllow(true), so anything it triggers synchronously
            // happens before the flag changes. The dialog is not dismissed here, so closing it is
            // left to the listener.
            authorizeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positiveListener.onClick(authDialog, DialogInterface.BUTTON_POSITIVE);
                    AppAgentConstant.getInstance().setAllow(true);
                }
            });
            // Mirrors the allow button: it passes BUTTON_NEGATIVE to negativeListener and then
            // records setAllow(false).
            refuseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    negativeListener.onClick(authDialog, DialogInterface.BUTTON_NEGATIVE);
                    AppAgentConstant.getInstance().setAllow(false);
                }
            });
            return authDialog;
        }


    }
}
