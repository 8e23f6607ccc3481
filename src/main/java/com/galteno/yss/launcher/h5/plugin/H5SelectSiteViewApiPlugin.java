/*
 * Answers two page calls about the user's site. getSite replies at once with the site saved in the
 * "area" preferences, falling back to BaseConfig defaults; selectSite opens CitySelectActivity and
 * replies when it returns. handleEvent stores the activity, bridge context and preferences in
 * fields for the later result. That result arrives in onGetResult through H5ActivityResultManager,
 * registered on initialize and removed on release. Replies carry areaCode, serialNo and name, and
 * every reply in this code sends success as true.
 */
package com.galteno.yss.launcher.h5.plugin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.activity.H5ActivityResultManager;
import com.alipay.mobile.nebula.activity.OnH5ActivityResult;
import com.galteno.yss.R;
import com.galteno.yss.common.api.utils.ResourceUtil;
import com.galteno.yss.common.api.utils.Utils;
import com.galteno.yss.launcher.activity.CitySelectActivity;
import com.galteno.yss.launcher.constant.BaseConfig;
import com.galteno.yss.launcher.dialog.BaseDialog;
import com.galteno.yss.launcher.util.LauncherUtils;

/**
 * 支付宝js插件 获取或选择站点
 *
 */
public class H5SelectSiteViewApiPlugin extends H5SimplePlugin implements OnH5ActivityResult {

    public static final String h5Even = LauncherUtils.mergeH5Event("getSite", "selectSite");
    private Activity activity;

    /**
     * These three hold the last site sent to the page; each reply overwrites all of them.
     */
    private String serialNo = "";
    private String city = "";
    private String code = "";
    /**
     * The serialNo sent with selectSite; getString gives null when the key is absent.
     */
    private String selectSite = "";
    private H5BridgeContext bridgeContext;
    private APSharedPreferences areaSp;

    public H5SelectSiteViewApiPlugin() {
    }

    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
        H5ActivityResultManager.getInstance().put(this);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("selectSite");
        filter.addAction("getSite");
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        activity = event.getActivity();
        this.bridgeContext = bridgeContext;
        // Opened from the event's activity on every call; the later fallbacks use the application
        // context only when this has not run.
        areaSp = SharedPreferencesManager.getInstance(activity, "area");
        if (event.getAction().equals("selectSite")) {
            selectSite = event.getParam().getString("serialNo");
            checkLocationPermission(false);
        } else if (event.getAction().equals("getSite")) {
            checkLocationPermission(true);
        }
        return true;
    }

    @Override
    public void onRelease() {
        super.onRelease();
        H5ActivityResultManager.getInstance().remove(this);
    }

    @Override
    public void onGetResult(int requestCode, int resultCode, Intent data) {
        // 404 is the request code used in checkLocationPermission; the results of other plugins'
        // requests (photo, video, face) are not for this plugin. A cancelled pick with no data
        // falls to the else branch and answers with the saved site.
        if (requestCode != 404) return;
        // The extras use the same three keys that the "area" preferences use in the other branch.
        if (data != null) {
            city = data.getStringExtra("areaname");
            code = data.getStringExtra("areaCode");
            serialNo = data.getStringExtra("serialNo");
            sendBridgeResult(true, code, serialNo, city, ResourceUtil.getString(R.string.success));
        } else {
            // Falls back to the application context when handleEvent has not set areaSp.
            if (areaSp == null) {
                areaSp = SharedPreferencesManager.getInstance(Utils.getContext(), "area");
            }
            serialNo = areaSp.getString("serialNo", BaseConfig.SERIAL_NO);
            city = areaSp.getString("areaname", BaseConfig.SHORT_NAME);
            code = areaSp.getString("areaCode", BaseConfig.AREA_CODE);
            sendBridgeResult(true, code, serialNo, city, ResourceUtil.getString(R.string.success));
        }
    }

    /**
     * 权限提示弹框
     */
    private void showPermissionTips(int txt_gallary) {
        // Builds a one-button dialog titled with the given string resource; its confirm button
        // only dismisses it.
        BaseDialog.Builder permissionTip = new BaseDialog.Builder(activity);
        permissionTip.setTitle(txt_gallary);
        permissionTip.setRightButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * 获取已保存的站点,或打开站点选择页
     */
    private void checkLocationPermission(boolean isGet) {
        // No permission is requested here. isGet true answers from the saved preferences, and
        // false starts the picker, whose answer comes through onGetResult.
        if (isGet) {
            if (areaSp == null) {
                areaSp = SharedPreferencesManager.getInstance(Utils.getContext(), "area");
            }
            serialNo = areaSp.getString("serialNo", BaseConfig.SERIAL_NO);
            city = areaSp.getString("areaname", BaseConfig.SHORT_NAME);
            code = areaSp.getString("areaCode", BaseConfig.AREA_CODE);
            sendBridgeResult(true, code, serialNo, city, ResourceUtil.getString(R.string.success));
        } else {
            // A null or empty selectSite starts the picker with no extra; otherwise the value is
            // forwarded under "selectSite". Both branches use request code 404, the only code
            // onGetResult accepts.
            if (TextUtils.isEmpty(selectSite)) {
                activity.startActivityForResult(new Intent(activity, CitySelectActivity.class), 404);
            } else {
                Intent intent = new Intent(activity, CitySelectActivity.class);
                intent.putExtra("selectSite", selectSite);
                activity.startActivityForResult(intent, 404);
            }
        }

    }

    private void sendBridgeResult(boolean success, String areaCode, String serialNo, String name, String message) {
        // Every reply carries the same five keys, with the site's display name sent under "name".
        JSONObject obj = new JSONObject();
        obj.put("success", success);
        obj.put("areaCode", areaCode);
        obj.put("serialNo", serialNo);
        obj.put("name", name);
        obj.put("message", message);
        bridgeContext.sendBridgeResult(obj);
    }


}
