package com.galteno.yss.launcher.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteno.baselib.utils.ToastUtils;
import com.galteno.yss.R;
import com.galteno.yss.common.api.utils.ResourceUtil;
import com.galteno.yss.floor.controller.CheckVersionController;
import com.galteno.yss.launcher.bean.response.UpdateResponse;
import com.galteno.yss.launcher.bean.response.VersionDescResponse;
import com.galteno.yss.launcher.constant.BaseConfig;
import com.galteno.yss.launcher.dialog.UpdateDialog;
import com.galteno.yss.launcher.util.AppDownloadManager;
import com.galteno.yss.launcher.util.H5Util;
import com.galteno.yss.launcher.util.StatusBarUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

/**
 *  关于页面
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout rlCheckVersion;
    private RelativeLayout rlPrivacyPolicy ;
    private TextView tvVersion ,tvNewTag;
    private CheckVersionController controller;
    private ImageView ivBack  ;

    private AppDownloadManager appDownloadManager;
    private AlertDialog loadingAlertDialog;
    /**
     * Forces a font scale of 1.0 every time resources are requested, so text on this screen keeps
     * its designed size regardless of the system font setting.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // 固定字体缩放，不随系统字体大小变化
        config.fontScale = 1.0f;
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void init() {

        rlCheckVersion = (RelativeLayout) findViewById(R.id.rl_check_version);
        tvVersion = (TextView) findViewById(R.id.tv_app_name);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvNewTag = (TextView) findViewById(R.id.tv_new_tag);
        rlPrivacyPolicy = (RelativeLayout) findViewById(R.id.rl_privacy_policy);
        rlPrivacyPolicy.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlCheckVersion.setOnClickListener(this);
        appDownloadManager = new AppDownloadManager(this);
        findViewById(R.id.ll_banquan_info).setOnClickListener(this);

        initVersion();
        // 检查更新
        getUpdateInfo();
    }

    private void initVersion() {
        // The controller is fetched lazily and shared by initVersion() and getUpdateInfo(),
        // whichever runs first.
        if(controller == null) {
            controller = CheckVersionController.get(this);
        }
        controller.getVersionDesc(this, new CheckVersionController.DescCallBack() {
            @Override
            public void onPreCheck() {

            }

            @Override
            public void update(VersionDescResponse defaultStoreBeanResultObject) {
                // Fills the app_version format string with the version text carried in the
                // response's data field.
                tvVersion.setText(String.format(getResources().getString(R.string.app_version), defaultStoreBeanResultObject.data));
            }

            @Override
            public void noNewVersion(String data) {
                tvVersion.setText(String.format(getResources().getString(R.string.app_version), data));
            }

        });
    }
    private void getUpdateInfo() {
        if(controller == null) {
            controller = CheckVersionController.get(this);
        }
        controller.checkVersion(this, new CheckVersionController.UpdateCallBack() {
            @Override
            public void onPreCheck() {
                showLoadingDialog();
            }

            @Override
            public void update(UpdateResponse ds) {
                hideLoadingDialog();

                String appVersion = ds.data.versionNo; //版本号
                List<String> updateList = ds.data.updateList;//更新内容列表
                String appSize = ds.data.appSize;//app大小
                String downloadUrl = ds.data.downUrl;
                // Takes the file name after the last slash, for example
                // ".../files/app-release.apk" gives "app-release.apk"; when the URL has no slash,
                // lastIndexOf returns -1 and the whole URL is used.
                String apkname = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
                boolean forceUpdate = ds.data.forceUpdate;
                showUpdateDialog(appVersion,appSize,updateList,downloadUrl,apkname,forceUpdate);
            }

            @Override
            public void noNewVersion(String data) {
                hideLoadingDialog();
                ToastUtils.showShort(data);
            }
        });
    }

    private void showUpdateDialog(String appVersion, String appSize, List<String> updateList, String downloadUrl, String apkname,boolean forceUpdate){
        UpdateDialog.Build updateDialog = new UpdateDialog.Build(AboutActivity.this,updateList);
        updateDialog.setAppVersion(appVersion);
        updateDialog.setAppSize(appSize);
        updateDialog.setForceUpdate(forceUpdate);
        updateDialog.setDownloadOnClickListener(
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is set only when the user taps download, so progress
                        // updates always refer to that download.
                        appDownloadManager.setUpdateListener(new AppDownloadManager.OnUpdateListener() {
                            @Override
                            public void update(int progress, int max) {
                                // With max 0, the bar is reset and the BigDecimal division below
                                // throws ArithmeticException, which the empty catch swallows, so
                                // no percentage is shown.
                                if(max==0){
                                    updateDialog.resetProcess();
                                }
                                try {
                                    BigDecimal bigDecimalA = new BigDecimal(progress);
                                    BigDecimal bigDecimalB = new BigDecimal(max);
                                    // The ratio keeps four decimals before scaling, for example
                                    // progress 512 of 2048 gives 0.2500, which formats as "25.00".
                                    double divide = bigDecimalA.divide(bigDecimalB, 4, RoundingMode.HALF_UP).doubleValue();
                                    DecimalFormat format = new DecimalFormat("#.00");
                                    String result = format.format(divide * 100);
                                    // "#.00" drops the leading zero below one percent, for example
                                    // 0.0012 formats as ".12", which becomes "0.12" here.
                                    if (result.startsWith(".")) {
                                        result = "0" + result;
                                    }
                                    updateDialog.setUpdateProcess(result);
                                }catch (Exception e){

                                }
                                // On completion, shows exactly "100.00" and closes the update
                                // dialog.
                                if((progress==max)&&(max!=0)){
                                    updateDialog.setUpdateProcess("100.00");
                                    dialog.dismiss();
                                }
                            }
                        });
                        // Passes the download URL, the notification title and description strings,
                        // and the file name derived from the URL.
                        appDownloadManager.downloadApk(downloadUrl,ResourceUtil.getString(R.string.one_code_update), ResourceUtil.getString(R.string.version_update),apkname);

                    }
                });


        updateDialog.build().show();

    }

    public void showLoadingDialog(){
        // A new dialog is created on each call, and only the latest one is kept in
        // loadingAlertDialog for hideLoadingDialog().
        loadingAlertDialog = new AlertDialog.Builder(this).create();
        // A default ColorDrawable has color 0, which makes the window background transparent so
        // only the custom layout shows.
        loadingAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        loadingAlertDialog.setCancelable(false);
        loadingAlertDialog.setOnKeyListener(new  DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                // Returning true for back and search consumes those keys, so together with
                // setCancelable(false) the user cannot dismiss the loader.
                return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        loadingAlertDialog.show();
        // The custom layout is set after show() so that it replaces the alert's built-in content.
        loadingAlertDialog.setContentView(R.layout.loading_dialog_layout);
        loadingAlertDialog.setCanceledOnTouchOutside(false);
    }
    public void hideLoadingDialog(){
        // The guard makes this safe to call when no loading dialog was ever shown or it is already
        // closed.
        if(loadingAlertDialog != null && loadingAlertDialog.isShowing()) {
            loadingAlertDialog.dismiss();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The manager is created in init(), and the null check covers lifecycle calls made before
        // that.
        if(appDownloadManager!=null){
            appDownloadManager.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(appDownloadManager!=null){
            appDownloadManager.resume();
        }
        // Identifies this page for analytics while it is in the foreground.
        BaseConfig.UM_PAGETITLE = "关于页";
        BaseConfig.UM_PAGECODE = "about";

        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_about_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_check_version:
                // Runs the full update check again, including the loading dialog, and shows a
                // toast when no new version exists.
                getUpdateInfo();
                break;
            case R.id.ll_banquan_info:
                //版权信息
                String aboutUS = "aboutUS";
                // Passes the page key to H5Util, which resolves and opens the matching H5 content.
                H5Util.getH5UrlInfo(this,aboutUS);
                break;
            case R.id.rl_privacy_policy:
                //隐私协议
                String userAgreement = "userAgreement";
                H5Util.getH5UrlInfo(this,userAgreement);
                break;
        }
    }
}
