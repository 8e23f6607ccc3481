/*
 * Hosts the main screen, where four bottom radio buttons pick one of four sibling fragments held
 * in mFragments. The second and fourth tabs require the stored login flag, and the fourth also
 * applies gesture or fingerprint unlock rules. init() registers EventBus, six broadcast receivers
 * and three MPSync business channels, then starts the user-info, update, permission, properties
 * and app-list loads; onDestroy() undoes every registration. Sync callbacks, local broadcasts and
 * EventBus events drive tab switches, authorization and relogin dialogs, scanning, face
 * verification and finishing. Location, unread counts and configuration are stored in shared
 * preferences for other screens to read.
 */
package com.galteno.yss.launcher;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.android.phone.scancode.export.ScanCallback;
import com.alipay.android.phone.scancode.export.ScanRequest;
import com.alipay.android.phone.scancode.export.ScanService;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.galteno.baselib.base.BaseFragment;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.fragmentation.ISupportFragment;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.common.UMUtil;
import com.galteno.waterbearlib.floor.customize.common.LinkConfig;
import com.galteno.yss.R;
import com.galteno.yss.common.api.AppAgent;
import com.galteno.yss.common.api.utils.BadgeNumberManager;
import com.galteno.yss.common.api.utils.GsonUtil;
import com.galteno.yss.common.api.utils.ResourceUtil;
import com.galteno.yss.common.api.utils.Utils;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.floor.controller.CheckVersionController;
import com.galteno.yss.floor.utils.FloorClickUtil;
import com.galteno.yss.launcher.activity.BaseActivity;
import com.galteno.yss.launcher.activity.IdentityFaceActivity;
import com.galteno.yss.launcher.activity.SettingActivity;
import com.galteno.yss.launcher.activity.gestureLock.GestureEditActivity;
import com.galteno.yss.launcher.activity.gestureLock.GestureVerifyActivity;
import com.galteno.yss.launcher.activity.login.PhoneLoginActivity;
import com.galteno.yss.launcher.application.OnecodeApplication;
import com.galteno.yss.launcher.application.TopActivityManager;
import com.galteno.yss.launcher.bean.UmengPushBean;
import com.galteno.yss.launcher.bean.event.ClickButtonTwoTimesEventBean;
import com.galteno.yss.launcher.bean.event.GestureSetSucessEventBean;
import com.galteno.yss.launcher.bean.event.GestureVerifySucessEventBean;
import com.galteno.yss.launcher.bean.request.CheckLogoutInfoReq;
import com.galteno.yss.launcher.bean.request.AuthReq;
import com.galteno.yss.launcher.bean.request.MessageUnreadReq;
import com.galteno.yss.launcher.bean.request.QueryInfoReq;
import com.galteno.yss.launcher.bean.request.UserInfoReq;
import com.galteno.yss.launcher.bean.response.MessageUnreadResponse;
import com.galteno.yss.launcher.bean.response.PropertiesResponse;
import com.galteno.yss.launcher.bean.response.QueryInfoResponse;
import com.galteno.yss.launcher.bean.response.UpdateResponse;
import com.galteno.yss.launcher.bean.response.UserInfoResponse;
import com.galteno.yss.launcher.dialog.AuthDialog;
import com.galteno.yss.launcher.dialog.ComfirmDialog;
import com.galteno.yss.launcher.dialog.UpdateDialog;
import com.galteno.yss.launcher.fragment.IndexBusinessFragment;
import com.galteno.yss.launcher.fragment.IndexHomeFragment;
import com.galteno.yss.launcher.fragment.IndexMineFragment;
import com.galteno.yss.launcher.fragment.IndexShopFragment;
import com.galteno.yss.launcher.impl.SyncCallBackImpl;
import com.galteno.yss.launcher.push.DefaultProgressNotification;
import com.galteno.yss.launcher.util.ApSharePreferenceManager;
import com.galteno.yss.launcher.util.AppAgentConstant;
import com.galteno.yss.launcher.util.AppDownloadManager;
import com.galteno.yss.launcher.util.ClickUtil;
import com.galteno.yss.launcher.util.DialogUitl;
import com.galteno.yss.launcher.util.H5Util;
import com.galteno.yss.launcher.util.LauncherUtils;
import com.galteno.yss.launcher.util.LogOutHelp;
import com.galteno.yss.launcher.util.PermissionUtils;
import com.galteno.yss.launcher.util.StatusBarUtil;
import com.galteno.yss.launcher.util.UserGestureSpUtil;
import com.mpaas.framework.adapter.api.MPFramework;
import com.mpaas.mss.adapter.api.MPSync;
import com.mpaas.nebula.adapter.api.MPNebula;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：主页界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {

    private static String BACK_LOCATION_PERMISSION = "android.permission.ACCESS_BACKGROUND_LOCATION";

    @Override
    protected int getContentLayout() {
        return R.layout.main;
    }

    //#region private变量
    private receiver receiver;
    /**
     * Each receiver field is created and registered in init() and unregistered in onDestroy().
     * onDestroy() unregisters all six unconditionally, so they must all have been registered
     * first.
     */
    private FinishReceiver finishReceiver;
    private DownLoadAliPayReceiver mDownLoadAliPayReceiver;
    private SettingReceiver settReceiver;
    private ScanReceiver scanReceiver;
    private FaceReceiver faceReceiver;
    /**
     * Tab buttons. Their clicks go to onClick rather than to a RadioGroup listener, so the login
     * and unlock checks in onCheckedChanged run before a tab is marked checked.
     */
    private RadioButton btnHomeFragment, btnBSFragment, btnShopFragment, btnMyFragment;
    private RadioGroup mRadioGroup;
    /**
     * Reused by showDownLoadAlipayDialog so only one instance is ever created, and dismissed in
     * onDestroy if it is still showing.
     */
    private Dialog dialog;
    private DefaultProgressNotification defaultProgressNotification;
    /**
     * Indexes into mFragments. The same numbers travel as the "index" string extra in broadcasts
     * and gesture intents, so senders and the gesture event handlers must use these exact values.
     */
    final private int FRAGMENT_HOME_TAG = 0, FRAGMENT_BUSINESS_TAG = 1, FRAGMENT_SHOP_TAG = 2, FRAGMENT_MINE_TAG = 3;

    /**
     * Sized to the radio group's child count in createFragment. The group therefore needs at least
     * four children, or storing index 3 throws ArrayIndexOutOfBoundsException.
     */
    private BaseFragment[] mFragments;
    private String authCode = "";
    /**
     * Set from each new intent's extra and opened at once; it is not read anywhere else in this
     * class.
     */
    private String notifyUrl = "";

    /**
     * Current tab index. onResume re-posts it in event 2457, so listeners get the selected tab
     * again after the activity returns to the foreground.
     */
    private int mCurFragmentPos = 0;
    private APSharedPreferences apIsLoginSharedPreferences;
    /**
     * Read once in init() and not reassigned in this class. A change of login state only takes
     * effect in a new MainActivity instance, which is why the login and relogin paths finish this
     * one.
     */
    private boolean mIsLogin = false;

    /**
     * Assigned in initLoacation. onLocationChanged writes through it, so location callbacks rely
     * on initLoacation having run.
     */
    private APSharedPreferences locationSharedPreferences;

    /**
     * Checked in full when a request with code 2 returns, independent of which permissions that
     * request actually asked for.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Counts forced logouts from event 257 so that logOut runs at most once per activity instance,
     * even if the event arrives several times before finish completes.
     */
    int times = 0;
    /**
     * Created in init() before getUpdateInfo, because the update dialogs call it from their
     * download button. Null checks in onResume and onPause cover calls made before it exists.
     */
    private AppDownloadManager appDownloadManager;
    //#endregion

    @Override
    protected void init() {

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(MainActivity.this)) {
            EventBus.getDefault().register(MainActivity.this);
        }
        // Static application context. scan() uses it for the QR handler preferences, and other
        // classes can read it after this activity has initialised.
        context = getApplicationContext();
        apIsLoginSharedPreferences = SharedPreferencesManager.getInstance(this, "loginStatus");
        // Defaults to false when the flag was never written, which treats a fresh install as
        // logged out.
        mIsLogin = apIsLoginSharedPreferences.getBoolean("isLogin", false);

        mRadioGroup = findViewById(R.id.activity_main_bottom_grop);

        btnHomeFragment = (RadioButton) findViewById(R.id.activity_main_item_button_1);
        btnBSFragment = (RadioButton) findViewById(R.id.activity_main_item_button_2);
        btnShopFragment = (RadioButton) findViewById(R.id.activity_main_item_button_3);
        btnMyFragment = (RadioButton) findViewById(R.id.activity_main_item_button_4);
        btnHomeFragment.setOnClickListener(this);
        btnBSFragment.setOnClickListener(this);
        btnShopFragment.setOnClickListener(this);
        btnMyFragment.setOnClickListener(this);

        //#region 监听推送跳转有关事件
        defaultProgressNotification = createDefaultProgressNotification();
        Intent intent = getIntent();
        // A push payload attached to the launch intent is handled once here. Intents delivered
        // later go through onNewIntent, which only reads the URL extra.
        UmengPushBean umengPushBean = (UmengPushBean) intent.getSerializableExtra("umengPushBean");
        if (umengPushBean != null) {
            defaultProgressNotification.after_open(this, umengPushBean);
        }
        //#endregion

        IntentFilter filter = new IntentFilter();
        IntentFilter filterFinish = new IntentFilter();
        IntentFilter filterShare = new IntentFilter();
        IntentFilter filterDownLoadAliPay = new IntentFilter();
        receiver = new receiver();
        finishReceiver = new FinishReceiver();
        scanReceiver = new ScanReceiver();
        mDownLoadAliPayReceiver = new DownLoadAliPayReceiver();
        // Both actions go to the same receiver, which expects an integer "index" extra naming the
        // tab to select.
        filter.addAction("BackToHome");
        filter.addAction("LoginSuccess");
        filterFinish.addAction("mainActivityFinish");
        filterShare.addAction("supperApptoScan");
        filterDownLoadAliPay.addAction("supperAppdownload_alipay");
        // RECEIVER_NOT_EXPORTED means only broadcasts sent from inside this app reach these
        // receivers, on every API level through ContextCompat.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, finishReceiver, filterFinish, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, scanReceiver, filterShare, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, mDownLoadAliPayReceiver, filterDownLoadAliPay, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter filterSettingIntent = new IntentFilter();
        filterSettingIntent.addAction("supperApptoSetting");
        settReceiver = new SettingReceiver();
        ContextCompat.registerReceiver(this, settReceiver, filterSettingIntent, ContextCompat.RECEIVER_NOT_EXPORTED);

        faceReceiver = new FaceReceiver();
        IntentFilter faceFilter = new IntentFilter("supperApptoFaceIdentification");
        ContextCompat.registerReceiver(this, faceReceiver, faceFilter, ContextCompat.RECEIVER_NOT_EXPORTED);


        // Asynchronous. Its response restores the user's unlock settings through
        // synchrodataGesture, possibly after the tabs already exist.
        getUserInfo();
        // The receivers above are already registered, but onReceive runs on the main thread after
        // init() returns, so mFragments is always built before any broadcast switches tabs.
        createFragment();

        // Registers the sync channels after the fragments exist, since a sync callback can trigger
        // UI work right away.
        getSyncSuccess();

        // Push is enabled with the cached user id, or with "" when no user info is stored yet.
        UMUtil.enablePush(this, getUserId_2(), "userId");
        appDownloadManager = new AppDownloadManager(this);

        //请求app更新接口
        getUpdateInfo();

        // Location starts here only if permissions are already granted; otherwise it starts from
        // onRequestPermissionsResult.
        myRequetPermission();
        getProperties();
        //离线应用列表, 楼层点击离线应用时要用
        H5Util.loadAppList(this);
    }

    //#region 权限相关
    private void myRequetPermission() {
        // Only these three permissions gate location. Request code 1 ties the result back to the
        // first branch of onRequestPermissionsResult.
        if (!PermissionUtils.checkPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            int REQUEST_CODE_CONTACT = 1;
            String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            //验证是否许可权限
            PermissionUtils.requestPermissions(this, REQUEST_CODE_CONTACT, permissions);
        } else {
            initLoacation();//开启定位
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 starts location only when every requested permission was granted; otherwise the
        // missing-permission dialog is shown and location stays off.
        if (requestCode == 1) {
            if (!PermissionUtils.verifyPermissions(grantResults)) {     // 只要有一个权限没有开启，则执行下面方法
                PermissionUtils.showMissingPermissionDialog(this);//提示开启权限
            } else {//授权成功后执行的方法
                initLoacation();//开启定位
            }
        }
        // Code 2 rechecks all five needPermissions from the system, not just grantResults, and on
        // success posts the string event "openNavigationTRFActivity" for whichever subscriber
        // handles it.
        if (requestCode == 2) {
            if (!PermissionUtils.checkPermissions(this, needPermissions)) {
                PermissionUtils.showMissingPermissionDialog(this);
            } else {
                EventBus.getDefault().post("openNavigationTRFActivity");
            }
        }
    }
    //#endregion

    String getUserId_2() {
        // Parses the user JSON cached under "userInfoSave"/"userInfo" and returns the first
        // contact's userId. Any failure along the way is caught and yields "", including nothing
        // cached, an empty body or an empty contact list. onResume calls it twice per resume.
        String userId = "";
        try {
            APSharedPreferences preferences = SharedPreferencesManager.getInstance(OnecodeApplication.getInstance().getApplicationContext(), "userInfoSave");
            String userInfo = preferences.getString("userInfo", "");
            UserInfoResponse userInfoResponse = JSONObject.parseObject(userInfo, UserInfoResponse.class);
            userId = userInfoResponse.getBody().contactInfos.get(0).userId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userId;
    }


    private void createFragment() {
        // findFragment returns the home fragment only when the fragment manager has restored
        // fragments, for example after the activity was recreated. In that case the existing
        // instances are collected again instead of adding a second set.
        this.mFragments = new BaseFragment[this.mRadioGroup.getChildCount()];

        IndexHomeFragment homeFragment = findFragment(IndexHomeFragment.class);
        if (homeFragment == null) {
            // 创建新Fragment
            this.mFragments[FRAGMENT_HOME_TAG] = IndexHomeFragment.newInstance(FRAGMENT_HOME_TAG);
            this.mFragments[FRAGMENT_BUSINESS_TAG] = IndexBusinessFragment.newInstance(FRAGMENT_BUSINESS_TAG);
            this.mFragments[FRAGMENT_SHOP_TAG] = IndexShopFragment.newInstance(FRAGMENT_SHOP_TAG);
            this.mFragments[FRAGMENT_MINE_TAG] = IndexMineFragment.newInstance(FRAGMENT_MINE_TAG);

            // 加载多个同级Fragment
            loadMultipleRootFragment(R.id.frame_flagment, 0, this.mFragments[0], this.mFragments[1], this.mFragments[2], this.mFragments[3]);
        } else {
            // 这里我们需要拿到mFragments的引用
            this.mFragments[FRAGMENT_HOME_TAG] = homeFragment;
            this.mFragments[FRAGMENT_BUSINESS_TAG] = findFragment(IndexBusinessFragment.class);
            this.mFragments[FRAGMENT_SHOP_TAG] = findFragment(IndexShopFragment.class);
            this.mFragments[FRAGMENT_MINE_TAG] = findFragment(IndexMineFragment.class);

        }

    }

    /**
     * The hides array keeps every fragment except the one being shown and leaves null at that
     * slot. After the show/hide, event 2457 announces the new position.
     */
    private void switchFragment(int fragmentPos) {
        this.mCurFragmentPos = fragmentPos;

        ISupportFragment[] hides = new ISupportFragment[this.mFragments.length];
        for (int i = 0; i < this.mFragments.length; i++) {
            if (this.mCurFragmentPos != i) {
                hides[i] = this.mFragments[i];
            }
        }

        BaseFragment showFragment = this.mFragments[this.mCurFragmentPos];
        showHideFragment(showFragment, hides);
        EventBusUtil.post(Event.create(2457, this.mCurFragmentPos));
    }

    /**
     * Each branch returns early when its fragment is already visible, so tapping the current tab
     * neither re-runs the transaction nor re-posts event 2457. Tabs 2 and 4 check login first; tab
     * 4 goes through the unlock rules instead of switching directly.
     */
    private void onCheckedChanged(int checkedId) {
        switch (checkedId) {
            case R.id.activity_main_item_button_1:
                this.btnHomeFragment.setChecked(true);
                if (this.mFragments[FRAGMENT_HOME_TAG] != null && this.mFragments[FRAGMENT_HOME_TAG].isVisible())
                    return;
                switchFragment(FRAGMENT_HOME_TAG);

                break;
            case R.id.activity_main_item_button_2:
                if (isGotoLogin()) return;
                this.btnBSFragment.setChecked(true);
                if (this.mFragments[FRAGMENT_BUSINESS_TAG] != null && this.mFragments[FRAGMENT_BUSINESS_TAG].isVisible())
                    return;
                switchFragment(FRAGMENT_BUSINESS_TAG);

                break;
            case R.id.activity_main_item_button_3:
                this.btnShopFragment.setChecked(true);
                if (this.mFragments[FRAGMENT_SHOP_TAG] != null && this.mFragments[FRAGMENT_SHOP_TAG].isVisible())
                    return;
                switchFragment(FRAGMENT_SHOP_TAG);
                break;
            case R.id.activity_main_item_button_4:
                if (isGotoLogin()) return;
                this.btnMyFragment.setChecked(true);
                if (this.mFragments[FRAGMENT_MINE_TAG] != null && this.mFragments[FRAGMENT_MINE_TAG].isVisible())
                    return;
                showMineGestureSettings();
                break;
            default:
                break;
        }
    }

    /**
     * When not logged in, opens the phone login screen and finishes this activity; a true result
     * tells the caller to stop.
     */
    private boolean isGotoLogin() {
        if (!mIsLogin) {
            Intent intent = new Intent();
            intent.setClass(MainActivity.this, PhoneLoginActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return false;
    }

    /**
     * 首页我的界面的手势设置
     */
    private void showMineGestureSettings() {
        // Checks run in this order: unlocking disabled, nothing set up, unlimited interval, zero
        // interval, then elapsed time. The first match decides whether the tab opens directly or
        // an edit/verify screen is started. Those screens report back through
        // GestureSetSucessEventBean and GestureVertifySucessEventBean, which then switch the tab.
        if (ApSharePreferenceManager.isDontUnlock()) {
            switchFragment(FRAGMENT_MINE_TAG);
            this.btnMyFragment.setChecked(true);
            return;
        }
        // With neither a gesture nor a fingerprint configured, the user is sent to set a gesture
        // first and the first-run flag is cleared.
        if (!ApSharePreferenceManager.isSetGesture() && !ApSharePreferenceManager.isOpenFingerPrint()) {
            Intent intent = new Intent(MainActivity.this, GestureEditActivity.class);
            intent.putExtra("index", String.valueOf(FRAGMENT_MINE_TAG));
            startActivity(intent);
            ApSharePreferenceManager.setFirstInApp(false);
            return;
        }
        int frequency = ApSharePreferenceManager.getUnlockFrequency();
        // An int can only equal MAX_VALUE here; that value means no unlock is required.
        if (frequency >= Integer.MAX_VALUE) {
            switchFragment(FRAGMENT_MINE_TAG);
            this.btnMyFragment.setChecked(true);
            return;
        }
        // An interval of 0 means every visit to the tab requires verification.
        if (frequency == 0) {
            Intent intent = new Intent(MainActivity.this, GestureVerifyActivity.class);
            intent.putExtra("index", String.valueOf(FRAGMENT_MINE_TAG));
            if (ApSharePreferenceManager.isOpenFingerPrint()) {
                intent.putExtra("isOpenFingerPrint", true);
            } else {
                intent.putExtra("isOpenFingerPrint", false);
            }
            startActivity(intent);
            return;
        }
        // Both values are treated as millisecond timestamps. With frequency 10 and a last unlock
        // 720000 ms ago, 720000/1000/60 = 12 ≥ 10, so verification is required. At 599999 ms the
        // integer division gives 9 and the tab opens directly.
        Long time = LauncherUtils.getFrequency();
        Long store_time = ApSharePreferenceManager.getUnlockTime();
        if (store_time > 0) {
            long offsetTime = time - store_time;
            long offsetTimeMinute = offsetTime / 1000 / 60;
            if (offsetTimeMinute >= frequency) {
                Intent intent = new Intent(MainActivity.this, GestureVerifyActivity.class);
                intent.putExtra("index", String.valueOf(FRAGMENT_MINE_TAG));
                if (ApSharePreferenceManager.isOpenFingerPrint()) {
                    intent.putExtra("isOpenFingerPrint", true);
                } else {
                    intent.putExtra("isOpenFingerPrint", false);
                }
                startActivity(intent);
                return;
            } else {
                switchFragment(FRAGMENT_MINE_TAG);
                this.btnMyFragment.setChecked(true);
                return;
            }
        } else {
            // With no stored unlock time, verification is always required.
            Intent intent = new Intent(MainActivity.this, GestureVerifyActivity.class);
            intent.putExtra("index", String.valueOf(FRAGMENT_MINE_TAG));
            if (ApSharePreferenceManager.isOpenFingerPrint()) {
                intent.putExtra("isOpenFingerPrint", true);
            } else {
                intent.putExtra("isOpenFingerPrint", false);
            }
            startActivity(intent);
            return;
        }

    }

    /**
     * 点击事件调用的方法
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_main_item_button_2:
            case R.id.activity_main_item_button_3:
            case R.id.activity_main_item_button_4:
                onCheckedChanged(view.getId());
                break;

            case R.id.activity_main_item_button_1:
                // A click that ClickUtil rejects as too soon is reported as a repeated tap of the
                // home button. The tab logic below still runs.
                if (!ClickUtil.canClick()) {
                    ClickButtonTwoTimesEventBean clickButtonTwoTimesEventBean = new ClickButtonTwoTimesEventBean();
                    clickButtonTwoTimesEventBean.isClickMore = true;
                    EventBus.getDefault().post(clickButtonTwoTimesEventBean);
                }
                onCheckedChanged(view.getId());

                break;
            default:
                break;

        }
    }

    /*
    获取同步数据回调
     */
    private void getSyncSuccess() {
        // One callback object serves all three channels: success triggers the authorization query,
        // relogin shows the forced-logout dialog, and scan notifications are clicked on the UI
        // thread.
        final SyncCallBackImpl impl = new SyncCallBackImpl();
        Log.e("MSS", "getSyncSuccess");
        try {
            impl.setSyncSuccess(new SyncCallBackImpl.SyncSuccess() {
                @Override
                public void success() {
                    LoggerFactory.getTraceLogger().debug("MSS", "SyncCallBackImpl.SyncSuccess ");
                    requestQueryInfo(MainActivity.this);
                }

                @Override
                public void relogin() {
                    //重复登录弹出提示框,强制退出重新登录
                    reloginDialog();
                }

                @Override
                public void scancodenotify(final LinkConfig linkConfig) {
                    // 同步线程上不能弹 toast ("敬请期待"), 点击放到 UI 线程
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FloorClickUtil.Click(linkConfig);
                        }
                    });
                }
            });
            // 先设好回调再注册, 注册后马上到的消息才不会遇到空的 syncSuccess
            MPSync.registerBiz("szhn-ymt", impl);
            //重复登录同步通知
            MPSync.registerBiz("yss-relogin", impl);
            //扫码跳转同步通知
            MPSync.registerBiz("scan-code-notify", impl);

            // Logs the connection state only; reconnection is handled by reActionForMss in
            // onResume.
            Log.e("MSS", "testSyncConnect " + String.valueOf(MPSync.isConnected()));
        } catch (Exception e) {
            // Registration failures are only printed, so init() continues without sync.
            e.printStackTrace();
        }
    }




    /**
     * 重复登录弹出提示框
     */
    private void reloginDialog() {
        // Called from the sync callback thread, so the dialog is built on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ComfirmDialog.Builder builder = new ComfirmDialog.Builder(MainActivity.this);
                builder.setContent(ResourceUtil.getString(R.string.your_account_login_by_another_devices));
                builder.setPositiveOnclickListener(ResourceUtil.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // commit() writes synchronously, so the cleared user info, login flag and
                        // token are on disk before the login screen starts reading them.
                        APSharedPreferences preferences = SharedPreferencesManager.getInstance(MainActivity.this, "userInfoSave");
                        APSharedPreferences preferencesloginStatus = SharedPreferencesManager.getInstance(MainActivity.this, "loginStatus");
                        APSharedPreferences preferencesToken = SharedPreferencesManager.getInstance(MainActivity.this, "tokenSave");
                        preferences.putString("userInfo", "");
                        preferences.commit();
                        preferencesloginStatus.putBoolean("isLogin", false);
                        preferencesloginStatus.commit();
                        preferencesToken.putString("token", "");
                        preferencesToken.putString("expireDate", "");
                        preferencesToken.commit();
                        Intent intent = new Intent(MainActivity.this, PhoneLoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                builder.build().show();
            }
        });
    }


    /**
     * 弹出授权框
     *
     * @param queryInfoResponse
     */
    private void showDialog(final Context context, final QueryInfoResponse queryInfoResponse) {
        // Called from an HTTP callback, so the dialog is built on the UI thread. The response
        // supplies the dialog content.
        Log.d(getClass().getName(), "-----showDialog");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AuthDialog.Builder builder = new AuthDialog.Builder(context, queryInfoResponse);
                builder.setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // authRequest ignores "yes", so accepting only closes the dialog here.
                        authRequest("yes");
                        dialog.dismiss();
                    }
                });

                builder.setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        authRequest("no");
                        dialog.dismiss();
                    }
                });

                builder.build().show();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent == null) return;
        // The extra key is spelled "noitifyUrl", and senders must use that exact spelling.
        // getIntent() is not updated, so it still returns the launch intent.
        notifyUrl = intent.getStringExtra("noitifyUrl");
        if (!TextUtils.isEmpty(notifyUrl)) {
            Bundle bundle = new Bundle();
            MPNebula.startUrl(notifyUrl, bundle);
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells sync the app is in the foreground; onPause reports the background state.
        MPSync.appToForeground();
        getUnReader();
        // Tags client logs with the cached user id, which is "" when none is stored.
        LoggerFactory.getLogContext().setUserId(getUserId_2());
        LoggerFactory.getLogContext().notifyClientEvent("userLogin", getUserId_2());
        // Starts a background loop that keeps retrying the sync connection until it reports
        // connected.
        reActionForMss();

        //恢复下载
        if (appDownloadManager != null) {
            appDownloadManager.resume();
        }
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
        // Re-announces the current tab after returning from another screen.
        EventBusUtil.post(Event.create(2457, mCurFragmentPos));
    }

    private APSharedPreferences messageUnread;

    /**
     * Fetches the unread message count. Only when errorCode is "0" and the success flag is set are
     * the count saved, event 513 posted and the launcher badge updated; failures are only logged.
     */
    private void getUnReader() {
        MessageUnreadReq messageUnreadReq = new MessageUnreadReq();
        // Preferences file "messageUnread", key "count", is the shared place other screens read
        // the unread total from.
        messageUnread = SharedPreferencesManager.getInstance(Utils.getContext(), "messageUnread");
        OkHttpManage.getInstance().sendJsonOneCodeByPost(false, this, ConstantApi.messageUnread, messageUnreadReq, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, org.json.JSONObject response) {
                super.onSuccess(statusCode, response);
                MessageUnreadResponse messageUnreadResponse = JSONObject.parseObject(response.toString(), MessageUnreadResponse.class);
                String status = messageUnreadResponse.getHeader().getErrorCode();
                boolean isSucess = messageUnreadResponse.isSuccess();
                if (status.equals("0") && isSucess) {
                    messageUnread.putInt("count", messageUnreadResponse.getBody().getCount());
                    messageUnread.commit();
                    EventBusUtil.post(Event.create(513));
                    //修改角标数目
                    BadgeNumberManager.from(Utils.getContext()).setBadgeNumber(messageUnreadResponse.getBody().getCount());

                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
                LoggerFactory.getTraceLogger().debug("unreader", error_msg);
            }
        });
    }

    //#region 数据同步
    /**
     * 刷新同步信号
     */
    Thread mssThread;

    /**
     * Each pass runs on a new thread. While sync is disconnected it signals foreground, sleeps 500
     * ms and calls itself again, which starts another thread and replaces mssThread. The chain
     * ends when isConnected() is true or when any exception is silently swallowed.
     */
    void reActionForMss() {
        mssThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!MPSync.isConnected()) {
                        MPSync.appToForeground();
                        LoggerFactory.getTraceLogger().debug("MSS", "testSync 移动同步重新连接");
                        LoggerFactory.getTraceLogger().debug("MSS", "testSyncConnect" + String.valueOf(MPSync.isConnected()));
                        // sleep is static, so this pauses the current worker thread whatever
                        // mssThread refers to.
                        mssThread.sleep(500);
                        reActionForMss();
                    }
                } catch (Exception e) {

                }
            }
        });
        mssThread.start();
    }
    //#endregion

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with appToForeground in onResume.
        MPSync.appToBackground();
        /**
         * app下载管理，onPause
         */
        if (appDownloadManager != null) {
            appDownloadManager.onPause();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing a dialog that is still showing prevents a leaked window once the activity is
        // gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, so this relies on init() having completed.
        unregisterReceiver(receiver);
        unregisterReceiver(scanReceiver);
        unregisterReceiver(finishReceiver);
        unregisterReceiver(mDownLoadAliPayReceiver);
        unregisterReceiver(settReceiver);
        unregisterReceiver(faceReceiver);

        // The names must match the three registerBiz calls in getSyncSuccess.
        MPSync.unregisterBiz("szhn-ymt");
        MPSync.unregisterBiz("yss-relogin");
        MPSync.unregisterBiz("scan-code-notify");

    }

    /**
     * Static and set to the application context in init().
     */
    public static Context context;

    /**
     * registerReceiver方式
     * 接收将要跳转的广播实现
     */
    class receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //重新定义发送一个判断index的广播通知
            String index = intent.getStringExtra("index");
            // A missing or non-numeric "index" makes parseInt throw NumberFormatException. Values
            // other than 0–3 are ignored. performClick runs onClick, so broadcast-driven switches
            // pass the same login and unlock checks as a tap.
            int homeIndex = Integer.parseInt(index);
            if (homeIndex == 0) {
                btnHomeFragment.performClick();
            } else if (homeIndex == 1) {
                btnBSFragment.performClick();
            } else if (homeIndex == 2) {
                btnShopFragment.performClick();
            } else if (homeIndex == 3) {
                btnMyFragment.performClick();
            }
        }

    }

    class SettingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent intentSetting = new Intent(MainActivity.this, SettingActivity.class);
            MainActivity.this.startActivity(intentSetting);
        }
    }


    class FaceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without a LinkConfig the face check runs in the certificate scene, with bizId read
            // from "certsInfo"/"btype". With one, it runs in the floor scene and the link is
            // forwarded so the activity can continue to it afterwards.
            Intent intentIdentity = new Intent(context, IdentityFaceActivity.class);


            IdentityFaceActivity.FaceParam faceParam = new IdentityFaceActivity.FaceParam();

            LinkConfig linkConfig = (LinkConfig) intent.getSerializableExtra("LinkConfig");

            if (linkConfig == null) {
                faceParam.channel = "yss";
                faceParam.scene = "yssApp";
                faceParam.bizCode = "FACE_SDK";
                APSharedPreferences preferences = SharedPreferencesManager.getInstance(context, "certsInfo");
                String btype = preferences.getString("btype", "");

                faceParam.bizId = btype;
                faceParam.faceScene = IdentityFaceActivity.FaceScene.Cert;

                intentIdentity.putExtra("FaceParam", faceParam);
            } else {
                faceParam.channel = "yss";
                faceParam.bizCode = "FACE_SDK";
                faceParam.scene = IdentityFaceActivity.WATERBEARPAGE;
                faceParam.faceScene = IdentityFaceActivity.FaceScene.FLOOR;
                intentIdentity.putExtra("FaceParam", faceParam);
                intentIdentity.putExtra("LinkConfig", linkConfig);
            }

            MainActivity.this.startActivity(intentIdentity);


        }
    }

    /**
     * registerReceiver方式
     * 接收扫一扫跳转的广播实现
     */
    class ScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            scan();
        }
    }

    class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MainActivity.this.finish();
        }
    }

    private void showUpdateDialog(String version, String versionSize, List<String> updateList, String url, String fileName) {
        // A one-element array lets the nested listeners reach the builder.
        final UpdateDialog.Build[] builder = new UpdateDialog.Build[1];
        builder[0] = new UpdateDialog.Build(this, updateList);
        builder[0].setAppVersion(version);
        builder[0].setAppSize(versionSize);
        builder[0].setDownloadOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                appDownloadManager.setUpdateListener(new AppDownloadManager.OnUpdateListener() {
                    @Override
                    public void update(int progress, int total) {
                        // With total 0 the display is reset. The division below then throws
                        // ArithmeticException, which is caught, so no percentage is shown.
                        if (total == 0) {
                            builder[0].resetProcess();
                        }
                        try {
                            BigDecimal a = new BigDecimal(progress);
                            BigDecimal b = new BigDecimal(total);
                            // Example: progress 1234 of total 5000 gives 0.2468 and then "24.68".
                            // Progress 20 of 5000 gives 0.0040, which "#.00" formats as ".40", so
                            // the leading zero is added to make "0.40".
                            BigDecimal c = a.divide(b, 4, RoundingMode.HALF_UP);
                            double d = c.doubleValue();
                            DecimalFormat decimalFormat = new DecimalFormat("#.00");
                            String value = decimalFormat.format(d * 100);
                            if (value.startsWith(".")) {
                                value = "0" + value;
                            }
                            builder[0].setUpdateProcess(value);
                        } catch (Exception e) {

                        }
                        // Completion forces "100.00" and closes the update dialog passed to this
                        // click handler.
                        if (progress == total && total != 0) {
                            builder[0].setUpdateProcess("100.00");
                            dialog.dismiss();
                        }

                    }
                });
                appDownloadManager.downloadApk(url, ResourceUtil.getString(R.string.one_code_update), ResourceUtil.getString(R.string.version_update), fileName);
            }
        });
        builder[0].build().show();
    }

    /**
     * 获取需要更新的状态
     */
    private void getUpdateInfo() {
        // onPreCheck shows a loading dialog; both update and noNewVersion hide it before doing
        // anything else.
        CheckVersionController.get(this).checkVersion(this, new CheckVersionController.UpdateCallBack() {
            @Override
            public void onPreCheck() {
                showLoadingDialog();
            }

            @Override
            public void update(UpdateResponse data) {
                hideLoadingDialog();
                String versionNo = data.data.versionNo;
                List<String> updateList = data.data.updateList;
                String versionSize = data.data.appSize;
                String url = data.data.downUrl;
                // The file name is the text after the last "/", so ".../apk/app.apk" gives
                // "app.apk". A URL without "/" gives lastIndexOf -1, and the whole URL becomes the
                // name.
                int index = url.lastIndexOf("/");
                String fileName = url.substring(index + 1);
                final boolean forceUpdate = data.data.forceUpdate;
                showUpdateDialog(versionNo, versionSize, updateList, url, fileName, forceUpdate);
            }

            @Override
            public void noNewVersion(String msg) {
                hideLoadingDialog();
            }

        });
    }

    /**
     * 强制更新
     *
     * @param version      最新版本号
     * @param versionSize  最新版本大小
     * @param updateList   更新亮点
     * @param url          下载连接
     * @param fileName     文件名字
     * @param forceUpdate  是否强制更新
     */
    private void showUpdateDialog(String version, String versionSize, List<String> updateList, String url, String fileName, final boolean forceUpdate) {
        // Same progress handling as the five-argument overload, with the force-update flag passed
        // to the dialog builder.
        final UpdateDialog.Build[] builder = new UpdateDialog.Build[1];
        builder[0] = new UpdateDialog.Build(MainActivity.this, updateList);
        builder[0].setAppVersion(version);
        builder[0].setAppSize(versionSize);
        builder[0].setForceUpdate(forceUpdate);
        builder[0].setDownloadOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                appDownloadManager.setUpdateListener(new AppDownloadManager.OnUpdateListener() {
                    @Override
                    public void update(int progress, int total) {
                        // With total 0 the display is reset, and the division below throws and is
                        // caught, so no percentage is shown.
                        if (total == 0) {
                            builder[0].resetProcess();
                        }
                        try {
                            BigDecimal a = new BigDecimal(progress);
                            BigDecimal b = new BigDecimal(total);
                            // Four decimal places rounded half-up: for example 3333/10000 gives
                            // 0.3333, shown as "33.33".
                            BigDecimal c = a.divide(b, 4, RoundingMode.HALF_UP);
                            double d = c.doubleValue();
                            DecimalFormat decimalFormat = new DecimalFormat("#.00");
                            String value = decimalFormat.format(d * 100);
                            if (value.startsWith(".")) {
                                value = "0" + value;
                            }
                            builder[0].setUpdateProcess(value);
                        } catch (Exception e) {

                        }
                        // Completion forces "100.00" and dismisses the dialog.
                        if (progress == total && total != 0) {
                            builder[0].setUpdateProcess("100.00");
                            dialog.dismiss();
                        }

                    }
                });
                appDownloadManager.downloadApk(url, ResourceUtil.getString(R.string.one_code_update), ResourceUtil.getString(R.string.version_update), fileName);
            }
        });
        builder[0].build().show();
    }

    /**
     * Holds only the most recently created loading dialog; a new showLoadingDialog call replaces
     * the reference.
     */
    private Dialog loadingAlertDialog;

    /**
     * 显示加载中框
     */
    public void showLoadingDialog() {
        try {
            // Attaches to the activity TopActivityManager reports as top, which may not be this
            // one. Failures, such as an unusable window, are only printed.
            loadingAlertDialog = DialogUitl.loadingDialog(TopActivityManager.getTopActivity(), ResourceUtil.getString(R.string.loading_text));
            loadingAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class DownLoadAliPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * 隐藏加载中框
     */
    public void hideLoadingDialog() {
        // Dismisses only the dialog from the last showLoadingDialog call, and swallows failures
        // such as a window that is already gone.
        if (loadingAlertDialog != null && loadingAlertDialog.isShowing()) {
            try {
                loadingAlertDialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    /*
    下载启动alipay界面
     */
    private void showDownLoadAlipayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view1 = LayoutInflater.from(this).inflate(R.layout.download_alipay_dialog, null);
        TextView content = view1.findViewById(R.id.dialog_content);
        TextView title = view1.findViewById(R.id.dialog_title);
        Button btSure = view1.findViewById(R.id.dialog_btn_sure);
        Button btCancel = view1.findViewById(R.id.dialog_btn_cancel);
        //让文字支持滚动
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The dialog is created once and reused; a second call while it is showing does nothing.
        if (dialog == null) {
            dialog = builder.create();
        }
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
        // The custom view is set after show() so that it replaces the content the AlertDialog
        // installs when it is shown.
        dialog.getWindow().setContentView(view1);
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Opens the app store's details page for the given package through a market: URI.
                Uri uri = Uri.parse("market://details?id=" + "com.eg.android.AlipayGphone");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                MainActivity.this.startActivity(intent);
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


    private void scan() {
        // Looks up the scan service from the framework's service registry and requests a QR-code
        // scan.
        ScanService scanService = (ScanService) MPFramework.getMicroApplicationContext().findServiceByInterface(ScanService.class.getName());
        //设置扫描参数
        ScanRequest scanRequest = new ScanRequest();
        scanRequest.setScanType(ScanRequest.ScanType.QRCODE);

        scanService.scan(MainActivity.this, scanRequest, new ScanCallback() {
            @Override
            public void onScanResult(boolean b, final Intent intent) {
                // A false flag means the scan produced no result, so nothing happens.
                if (!b) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (intent == null || intent.getData() == null) {
                            // 扫码结果为空
                        } else {
                            String result = intent.getData().toString().trim();
                            // The check uses contains, not startsWith, so text with a scheme
                            // anywhere in it is opened directly as a page.
                            if (result.contains("alipays://") || result.contains("http://") || (result.contains("https://"))) {
                                //H5Util.openView 直接跳转
                                H5Util.openView(result);
                            } else {
                                try {
                                    //H5Util.getH5UrlInfo 处理扫码结果
                                    APSharedPreferences preferences = SharedPreferencesManager.getInstance(context, "qrcodeHandler");
                                    // Other text is URL-encoded (a space becomes "+") and saved
                                    // under "qrcodeHandler"/"urlEncode". getH5UrlInfo then
                                    // receives only the preference name and reads the value from
                                    // there.
                                    String urlEncode = URLEncoder.encode(new String(result.getBytes(), "UTF-8"), "UTF-8");
                                    preferences.putString("urlEncode", urlEncode);
                                    preferences.apply();
                                    H5Util.getH5UrlInfo(MainActivity.this, "qrcodeHandler");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Empty results skip this branch and log nothing.
                            LoggerFactory.getTraceLogger().debug("result", result);
                        }
                    }
                });

            }
        });


    }

    /**
     * Copies the unlock settings saved for this user id into the active ApSharePreferenceManager
     * values. When the active settings already belong to this user, they are kept. The interval
     * defaults to 10 when it was never saved. The gesture password is copied only when a gesture
     * was set. Recording the user id last makes later calls for the same user return early; when
     * no per-user preferences exist, nothing changes, including the stored id.
     */
    private void synchrodataGesture(UserInfoResponse userInfo) {
        // 解锁设置已是该用户的（重启应用、同一用户再次登录）时不恢复
        if (ApSharePreferenceManager.getUserId().equals(userInfo.body.id)) {
            return;
        }
        UserGestureSpUtil userGestureSpUtil = new UserGestureSpUtil();
        APSharedPreferences uerShouShiSp = userGestureSpUtil.getuserShouShiSp(userInfo.body.id);
        if (uerShouShiSp != null) {
            int frequency = uerShouShiSp.getInt("UnlockFrequency", 10);
            String gesturePwd = uerShouShiSp.getString("gesturePwd", "");
            boolean dontUnlock = uerShouShiSp.getBoolean("DontUnlock", false);
            boolean hasSetGesture = uerShouShiSp.getBoolean("hasSetGesture", false);
            boolean isOpenFingerPrint = uerShouShiSp.getBoolean("openFingerPrint", false);
            boolean secureStatus = uerShouShiSp.getBoolean("SecureStatus", false);
            ApSharePreferenceManager.setDontUnlock(dontUnlock);
            ApSharePreferenceManager.hasSetGesture(hasSetGesture);
            ApSharePreferenceManager.openFingerPrint(isOpenFingerPrint);
            if (hasSetGesture) {
                ApSharePreferenceManager.gestureSave(gesturePwd);
            }
            ApSharePreferenceManager.setUnlockFrequency(frequency);
            ApSharePreferenceManager.setSecureStatus(secureStatus);
            ApSharePreferenceManager.setUserId(userInfo.body.id);
        }
    }


    /**
     * 手势设置成功刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GestureSetSucessEventBean(GestureSetSucessEventBean gestureSetSucessEventBean) {
        // Only a result for the mine tab switches tabs. Other index values leave the current tab
        // unchanged.
        if (null != gestureSetSucessEventBean) {
            getSupportFragmentManager().beginTransaction();
            if (gestureSetSucessEventBean.index.equals(String.valueOf(FRAGMENT_MINE_TAG))) {
                switchFragment(FRAGMENT_MINE_TAG);
                this.btnMyFragment.setChecked(true);
            }

        }
    }

    /**
     * 手势验证成功刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GestureVertifySucessEventBean(GestureVerifySucessEventBean gestureVerifySucessEventBean) {
        if (null != gestureVerifySucessEventBean) {
            // A failed verification sends the user back to the home tab instead of leaving the
            // mine tab selected.
            if (gestureVerifySucessEventBean.isVerifyGestureSucess) {
                getSupportFragmentManager().beginTransaction();
                if (gestureVerifySucessEventBean.index.equals(String.valueOf(FRAGMENT_MINE_TAG))) {
                    switchFragment(FRAGMENT_MINE_TAG);
                    this.btnMyFragment.setChecked(true);
                }
            } else {
                switchFragment(0);
                this.btnHomeFragment.setChecked(true);
            }

        }
    }


    /**
     * 需要重新登录
     *
     * @param eventBean eventBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reloginEventBean(Event eventBean) {
        // Receives every Event on the bus, but only code 257 acts. It does nothing when the user
        // was not logged in when this activity started, and logs out only once thanks to times.
        if (eventBean == null) {
            return;
        }
        if (eventBean.getCode() == 257) {
            if (!mIsLogin) return;
            if (this.times == 0) {
                ToastUtils.showShort(MainActivity.this, getResources().getString(R.string.need_relogin));
                logOut();
                times++;
            }
        }
    }

    private void logOut() {
        // Clears stored session data before opening the login screen, then finishes this activity.
        LogOutHelp.clearSP();
        startActivity(new Intent(this, PhoneLoginActivity.class));
        finish();
    }

    /*
    获取配置信息
     */
    private void getProperties() {

        // On a response with the success flag set, the raw JSON is stored as "inputTags" in the
        // "Properties" preferences. That is the same file that onLocationChanged writes address
        // fields to.
        OkHttpManage.getInstance().sendByGet(false, this, ConstantApi.getTags, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, org.json.JSONObject response) {
                super.onSuccess(statusCode, response);

                PropertiesResponse propertiesResponse = (PropertiesResponse) GsonUtil.json2Object(response.toString(), PropertiesResponse.class);
                if (propertiesResponse.success) {
                    APSharedPreferences preferences = SharedPreferencesManager.getInstance(MainActivity.this, "Properties");
                    preferences.putString("inputTags", response.toString());
                    preferences.apply();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);


            }
        });
    }

    /**
     * 下线通知有关请求
     */
    private void logoutCheck() {
        // The callbacks only call the base handlers, so the response is not used here.
        CheckLogoutInfoReq checkLogoutInfoReq = new CheckLogoutInfoReq();

        OkHttpManage.getInstance().sendJsonByPost(false, this, ConstantApi.logoutCheck, checkLogoutInfoReq, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, org.json.JSONObject response) {
                super.onSuccess(statusCode, response);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
            }
        });
    }

    //#region 获取定位
    private AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    private void initLoacation() {
        // Requests a single high-accuracy fix with the address included, since onLocationChanged
        // stores province, city, country and district. Mock locations are disabled.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
        // Location results are written through this reference, assigned when location starts.
        locationSharedPreferences = SharedPreferencesManager.getInstance(this, "Properties");
    }

    private boolean isFirstLoc = true;

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null result or a non-zero error code is skipped, so the previously stored address
        // stays in place.
        if (amapLocation == null || amapLocation.getErrorCode() != 0) {
            return;
        }
        locationSharedPreferences.putString("province", amapLocation.getProvince());
        locationSharedPreferences.putString("city", amapLocation.getCity());
        locationSharedPreferences.putString("country", amapLocation.getCountry());
        locationSharedPreferences.putString("district", amapLocation.getDistrict());
        // apply() writes asynchronously; readers in the same process see the new values at once.
        locationSharedPreferences.apply();
    }
    //#endregion

    /**
     * 友盟推送开启进度通知
     *
     * @return DefaultProgressNotification
     */
    private DefaultProgressNotification createDefaultProgressNotification() {
        return new DefaultProgressNotification(this);
    }

    /**
     * Called from the sync success callback. Uses the authorization id held by AppAgentConstant
     * and shows the authorization dialog only when errorCode is "0" and the success flag is set;
     * failures are only logged.
     */
    private void requestQueryInfo(final Context context) {
        QueryInfoReq queryInfoReq = new QueryInfoReq();
        queryInfoReq.authorizationId = AppAgentConstant.getInstance().getAuthorizationId();
        OkHttpManage.getInstance().sendJsonOneCodeByPost(false, this, ConstantApi.queryInfo, queryInfoReq, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, org.json.JSONObject response) {
                super.onSuccess(statusCode, response);
                QueryInfoResponse queryInfoResponse = JSONObject.parseObject(response.toString(), QueryInfoResponse.class);
                if ("0".equals(queryInfoResponse.getHeader().errorCode) && queryInfoResponse.success) {
                    showDialog(context, queryInfoResponse);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
                LoggerFactory.getTraceLogger().debug("queryInfo", error_msg);
            }
        });
    }

    /**
     * 用户拒绝 ("no") 时撤销 (CANCEL) 同步下发的授权申请; 同意 ("yes") 由 H5 页面的 userAuthed 通知授权接口
     */
    private void authRequest(String status) {
        if (!"no".equals(status)) {
            return;
        }
        // Sends the same authorization id the query used, with operation CANCEL, to the
        // authCodeAgree endpoint. The outcome is only logged.
        AuthReq authReq = new AuthReq();
        authReq.authorizationId = AppAgentConstant.getInstance().getAuthorizationId();
        authReq.operation = "CANCEL";
        OkHttpManage.getInstance().sendJsonOneCodeByPost(false, this, ConstantApi.authCodeAgree, authReq, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, org.json.JSONObject response) {
                super.onSuccess(statusCode, response);
                LoggerFactory.getTraceLogger().debug("authRequest", response.toString());
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
                LoggerFactory.getTraceLogger().debug("authRequest", error_msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to every attached fragment, so fragment-started requests get their
        // results even though they arrive at the activity.
        if (getSupportFragmentManager().getFragments() != null) {
            if (getSupportFragmentManager().getFragments().size() > 0) {
                for (Fragment f : getSupportFragmentManager().getFragments()) {
                    f.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        Log.d("ddebug", "---onActivityResult---");
        if (data == null) {
            return;
        }
        // Maps the "pay_result" extra to a bridge result for the current H5 page. "cancel" is sent
        // back as "cancle", and the page must match that spelling. Any other or missing value
        // sends nothing.
        String pay_result = data.getStringExtra("pay_result");
        H5BridgeContext h5Context = H5Util.getH5Context();
        if (h5Context != null) {
            if ("success".equalsIgnoreCase(pay_result)) {
                h5Context.sendBridgeResult("result", "success");
            } else if ("fail".equalsIgnoreCase(pay_result)) {
                h5Context.sendBridgeResult("result", "fail");
            } else if ("cancel".equalsIgnoreCase(pay_result)) {
                h5Context.sendBridgeResult("result", "cancle");
            }

        }
    }


    private void getUserInfo() {
        // Only a response with the success flag set is acted on: AppAgent gets the user info, then
        // the user's unlock settings are restored. Failures fall to the base handler.
        OkHttpManage.getInstance().sendJsonByPost(false, this, ConstantApi.getUserInfo, new UserInfoReq(), new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, org.json.JSONObject response) {
                super.onSuccess(statusCode, response);
                UserInfoResponse userInfoResponse = JSONObject.parseObject(response.toString(), UserInfoResponse.class);
                if (userInfoResponse.success) {
                    AppAgent.getInstance(MainActivity.this).setUserInfo(userInfoResponse);
                    synchrodataGesture(userInfoResponse);
                }
            }
        });
    }

}
