package com.galteno.yss.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.utils.ToastUtils;
import com.galteno.yss.R;
import com.galteno.yss.common.api.utils.ResourceUtil;
import com.galteno.yss.launcher.adapter.UpdateContentAdapter;

import java.util.List;

public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context) {
        super(context, R.style.custom_dialog_style);
    }

    public static class Build {

        TextView tvUpdateProcess;
        private Context context;
        private List<String> dataList;
        private String appVersion;
        private String appSize;
        private DialogInterface.OnClickListener downloadOnClickListener;
        private boolean isDownload = false;
        private boolean forceUpdate = false ;

        public Build(Context context, List<String> dataList) {
            this.context = context;
            this.dataList = dataList;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setAppSize(String appSize) {
            this.appSize = appSize;
        }

        public void setDownloadOnClickListener(DialogInterface.OnClickListener onClickListener) {
            this.downloadOnClickListener = onClickListener;
        }

        public void setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        /**
         * 设置新版本app更新进度
         *
         * @param process ，更新进度
         */
        public void setUpdateProcess(String process) {
            if (tvUpdateProcess != null && tvUpdateProcess.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(process)) {
                    tvUpdateProcess.setText(context.getString(R.string.update_process));
                } else {
                    tvUpdateProcess.setText(context.getString(R.string.update_process) + process + "%");
                }
            }
        }

        /**
         * 重置更新进度
         */
        public void resetProcess() {
            tvUpdateProcess.setText(context.getString(R.string.update_process) + "0%");
            isDownload = false;
        }

        public UpdateDialog build() {
            isDownload = false;
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.update_dialog_layout, null);

            TextView tvVersion = layout.findViewById(R.id.tv_verison);
            TextView tvAppSize = layout.findViewById(R.id.tv_app_size);
            ImageView ivCancel = layout.findViewById(R.id.iv_close);
            Button btnDownloadApp = layout.findViewById(R.id.btn_download_app);
            tvUpdateProcess = layout.findViewById(R.id.tv_update_process);
            RecyclerView recyclerView = layout.findViewById(R.id.rv_update_content);
            UpdateContentAdapter adapter = new UpdateContentAdapter(context, dataList);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);

            final UpdateDialog updateDialog = new UpdateDialog(context);
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            updateDialog.setContentView(layout);
            Window window = updateDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }

            if (!TextUtils.isEmpty(appVersion)) {
                tvVersion.setText(appVersion);
            }

            if (!TextUtils.isEmpty(appSize)) {
                tvAppSize.setText(appSize);
            }

            tvUpdateProcess.setText(context.getString(R.string.update_process) + "0%");

            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDialog.dismiss();
                }
            });

            //强制更新时，不可关闭弹窗
            if (forceUpdate){
                ivCancel.setVisibility(View.GONE);
                updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
            }else {
                ivCancel.setVisibility(View.VISIBLE);
            }

            //下载状态则不能重复下载
            btnDownloadApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDownload){
                        ToastUtils.showShort(context, ResourceUtil.getString(R.string.app_is_downloading));
                    }else{
                        isDownload = true;
                        downloadOnClickListener.onClick(updateDialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                }
            });

            return updateDialog;
        }
    }
}
