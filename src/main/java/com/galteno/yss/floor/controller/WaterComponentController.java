/*
 * Loads a page's layout data, either from the server only or from a local copy first and then from
 * the server. loadPageData reads saved properties and site details from two preference stores into
 * fields, and the request builders later reuse those fields; loadPageData must therefore run
 * before any request. The server request posts the page code plus a tag map built from the stored
 * properties, the UI language and the site fields. A valid reply is passed to the callback and
 * saved through WaterComponentRepository. For two specific page codes, a local hit triggers a
 * save-only refresh, so the caller gets only the local data.
 */
package com.galteno.yss.floor.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.galteno.baselib.rxjava.RxSchedulerHelper;
import com.galteno.yss.common.api.base.IBaseModel;
import com.galteno.yss.common.api.rxjava.BaseWaterBearObserver;
import com.galteno.yss.common.api.utils.GsonUtil;
import com.galteno.yss.common.api.utils.Utils;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.common.controller.BaseController;
import com.galteno.yss.common.repository.WaterComponentRepository;
import com.galteno.yss.launcher.bean.request.FloorInfoReq;
import com.galteno.yss.launcher.bean.response.FloorInfoResponse;
import com.galteno.yss.launcher.bean.response.FloorVersionInfoResponse;
import com.galteno.yss.launcher.bean.response.PropertiesResponse;
import com.galteno.yss.launcher.constant.BaseConfig;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Each instance is single-use state: fields filled by one loadPageData feed the requests that
 * follow it.
 */
public class WaterComponentController extends BaseController {

    /**
     * Both stores are reopened on every loadPageData; areaSp always uses the context from Utils,
     * not the caller's.
     */
    private APSharedPreferences apSharedPreferences, areaSp;
    /**
     * A snapshot of stored values taken by loadPageData; the request builders read these, so they
     * hold whatever the last load read.
     */
    private String mInputTags, mSerialNo, mCity, mName, mAreaCode;

    private IBaseModel dataModel;

    private WaterComponentController(LifecycleProvider lifecycleProvider) {
        super(lifecycleProvider);
        dataModel = new IBaseModel(lifecycleProvider);
    }

    /**
     * Returns a fresh controller each time, so fields set by one load are not shared with other
     * instances.
     */
    public static WaterComponentController get(LifecycleProvider lifecycleProvider) {
        return new WaterComponentController(lifecycleProvider);
    }

    /**
     * With isRemote true, the local copy is skipped and only the server is asked; with false, the
     * local copy is reported first if one exists.
     */
    public void loadPageData(Context context, String pageCode, boolean isRemote, CallBack callBack) {
        apSharedPreferences = SharedPreferencesManager.getInstance(context, "Properties");
        // Holds a PropertiesResponse as JSON; an empty string when nothing was saved, which
        // selects the branch without properties.
        mInputTags = apSharedPreferences.getString("inputTags", "");

        areaSp = SharedPreferencesManager.getInstance(Utils.getContext(), "area");
        // Each site value falls back to its BaseConfig default when its key is missing.
        mSerialNo = areaSp.getString("serialNo", BaseConfig.SERIAL_NO);
        mCity = areaSp.getString("areaname", BaseConfig.SHORT_NAME);
        mName = areaSp.getString("name", BaseConfig.AREA_NAME);
        mAreaCode = areaSp.getString("areaCode", BaseConfig.AREA_CODE);

        //区分中英文
        if (Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            // Only an English default locale gives en-US; any other language, for example fr, is
            // sent as zh-CN. lang is a field, so later request builders pick it up.
            lang = "en-US";
        } else {
            lang = "zh-CN";
        }
        FloorInfoReq floorInfoReq = new FloorInfoReq();
        if (!TextUtils.isEmpty(mInputTags)) {
            PropertiesResponse propertiesResponse = GsonUtil.json2Object(mInputTags, PropertiesResponse.class);
            Map<String, String> inputTags = new HashMap<>();

            try {
                if (propertiesResponse.body != null && propertiesResponse.body.size() > 0) {
                    for (int i = 0; i < propertiesResponse.body.size(); i++) {
                        inputTags.put(propertiesResponse.body.get(i).propertyCode, propertiesResponse.body.get(i).propertyValue);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            inputTags.put("language", lang);
            //门店的完整信息传给后台
            inputTags.put("siteSerialNo", mSerialNo);
            inputTags.put("siteShortName", mCity);
            inputTags.put("siteName", mName);
            inputTags.put("siteAreaCode", mAreaCode);
            floorInfoReq.inputTags = inputTags;
        } else {
            Map<String, String> inputTags = new HashMap<>();
            inputTags.put("language", lang);
            //门店的完整信息传给后台
            inputTags.put("siteSerialNo", mSerialNo);
            inputTags.put("siteShortName", mCity);
            inputTags.put("siteName", mName);
            inputTags.put("siteAreaCode", mAreaCode);
            floorInfoReq.inputTags = inputTags;
        }
        floorInfoReq.code = pageCode;

        final String url = ConstantApi.pageVersionCode;

        // Both paths rely on the fields set above, which is why they run only after the
        // preferences are read.
        if (isRemote) {
            getRemoteFloorInfo(context, pageCode, callBack);
        } else {
            getLocalFloorInfo(context, pageCode, callBack);
        }
    }

    /**
     * 判断是否进行更新
     * 根据相关字段判断本地缓存数据与远程版本数据是否一致，不一致则进更新
     *
     * @param localData  本地的数据
     * @param remoteData 远程的数据
     * @return 返回是否更新
     */
    private boolean isNeedUpdate(FloorVersionInfoResponse localData, FloorVersionInfoResponse remoteData) {
        // Any difference in status, last update time or version means an update is needed; both
        // responses must carry data, or the getters throw.
        FloorVersionInfoResponse.DataBean local = localData.data;
        FloorVersionInfoResponse.DataBean remote = remoteData.data;
        if (local.getStatus() != remote.getStatus()) {
            return true;
        }
        if (local.getLastUpdateTime() != remote.getLastUpdateTime()) {
            return true;
        }
        if (local.getVersion() != remote.getVersion()) {
            return true;
        }

        return false;
    }


    /**
     * 获取本地楼层信息
     */
    private void getLocalFloorInfo(Context context, String pageCode, CallBack callBack) {
        // The repository answers with either the stored response or a failure, and each answer
        // leads to a server request.
        WaterComponentRepository.getInstance(context).getLocalFloorInfo(pageCode, new WaterComponentRepository.FloorInfoCallBack() {
            @Override
            public void loadDataSucceed(FloorInfoResponse localFloorInfoResponse) {
                // The local copy is delivered first; for most pages, a later remote success calls
                // loadDataSucceed a second time with fresh data.
                if (callBack != null) {
                    callBack.loadDataSucceed(localFloorInfoResponse);
                }
                //个人办事、法人办事只保存远程数据，不再回调页面
                if (pageCode.equals("app个人办事") ||
                        pageCode.equals("app法人办事")) {
                    // For these two page codes, the remote reply is only saved, so the caller
                    // keeps the local layout until the next load.
                    getRemoteFloorInfoJustSave(context, pageCode, callBack);
                } else {
                    getRemoteFloorInfo(context, pageCode, callBack);
                }
            }

            @Override
            public void loadDataFailed() {
                // With no local copy, this falls back to a normal remote load, so the caller still
                // gets a result or a failure.
                getRemoteFloorInfo(context, pageCode, callBack);
            }
        });
    }

    /**
     * Set by loadPageData and sent as the language tag; it stays empty until the first load.
     */
    private String lang = "";

    /**
     * 获取远程的楼层信息
     */
    private void getRemoteFloorInfo(Context context, String pageCode, CallBack callBack) {
        FloorInfoReq floorInfoReq = new FloorInfoReq();
        if (!TextUtils.isEmpty(mInputTags)) {
            // Any exception while copying property codes and values is caught and printed, and the
            // request still goes out with the language and site tags.
            PropertiesResponse propertiesResponse = GsonUtil.json2Object(mInputTags, PropertiesResponse.class);
            Map<String, String> inputTags = new HashMap<>();
            try {
                if (propertiesResponse.body != null && propertiesResponse.body.size() > 0) {
                    for (int i = 0; i < propertiesResponse.body.size(); i++) {
                        // Duplicate property codes keep the last value in the list.
                        inputTags.put(propertiesResponse.body.get(i).propertyCode, propertiesResponse.body.get(i).propertyValue);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These puts come after the properties, so a stored property named language or
            // siteName is overwritten by the current values.
            inputTags.put("language", lang);
            //门店的完整信息传给后台
            inputTags.put("siteSerialNo", mSerialNo);
            inputTags.put("siteShortName", mCity);
            inputTags.put("siteName", mName);
            inputTags.put("siteAreaCode", mAreaCode);
            floorInfoReq.inputTags = inputTags;
        } else {
            Map<String, String> inputTags = new HashMap<>();
            inputTags.put("language", lang);
            //门店的完整信息传给后台
            inputTags.put("siteSerialNo", mSerialNo);
            inputTags.put("siteShortName", mCity);
            inputTags.put("siteName", mName);
            inputTags.put("siteAreaCode", mAreaCode);
            floorInfoReq.inputTags = inputTags;
        }
        floorInfoReq.code = pageCode;
        String url = ConstantApi.pageRenderer;
        // The response is parsed as FloorInfoResponse and checked before anything reaches the
        // caller or storage.
        dataModel.sendJsonByPost(context, url, floorInfoReq).compose(RxSchedulerHelper.io_main())
                .subscribe(new BaseWaterBearObserver<FloorInfoResponse>(FloorInfoResponse.class) {

                    @Override
                    protected void onSuccess(FloorInfoResponse response) {
                        // A reply counts only if success is set and both data and its content are
                        // non-null; anything else goes to onFailed.
                        if (response.success && response.data != null && response.data.getContent() != null) {
                            if (callBack != null) {
                                // The caller is served before the save; the next local load reads
                                // what is saved here.
                                callBack.loadDataSucceed(response);
                            }
                            //保存当前版本布局信息
                            WaterComponentRepository.getInstance(context).saveFloorInfo(pageCode, response);
                        } else {
                            // Reuses the failure path, so the caller gets an Exception whose
                            // message is the server's message.
                            onFailed(new Exception(response.message));
                        }
                    }

                    @Override
                    protected void onFailed(Throwable throwable) {
                        // After a local success, this can follow an earlier loadDataSucceed in the
                        // same load.
                        if (callBack != null) {
                            callBack.loadDataFailed(throwable);
                        }
                    }
                });
    }

    /**
     * 异步获取楼层信息，（只负责持久化，不会回调通知页面）
     */
    private void getRemoteFloorInfoJustSave(Context context, String pageCode, CallBack callBack) {
        // Builds the same request as getRemoteFloorInfo; callBack is not invoked here.
        FloorInfoReq floorInfoReq = new FloorInfoReq();
        if (!TextUtils.isEmpty(mInputTags)) {
            PropertiesResponse propertiesResponse = GsonUtil.json2Object(mInputTags, PropertiesResponse.class);
            Map<String, String> inputTags = new HashMap<>();
            try {
                if (propertiesResponse.body != null && propertiesResponse.body.size() > 0) {
                    for (int i = 0; i < propertiesResponse.body.size(); i++) {
                        inputTags.put(propertiesResponse.body.get(i).propertyCode, propertiesResponse.body.get(i).propertyValue);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            inputTags.put("language", lang);
            //门店的完整信息传给后台
            inputTags.put("siteSerialNo", mSerialNo);
            inputTags.put("siteShortName", mCity);
            inputTags.put("siteName", mName);
            inputTags.put("siteAreaCode", mAreaCode);
            floorInfoReq.inputTags = inputTags;
        } else {
            Map<String, String> inputTags = new HashMap<>();
            inputTags.put("language", lang);
            //门店的完整信息传给后台
            inputTags.put("siteSerialNo", mSerialNo);
            inputTags.put("siteShortName", mCity);
            inputTags.put("siteName", mName);
            inputTags.put("siteAreaCode", mAreaCode);
            floorInfoReq.inputTags = inputTags;
        }
        floorInfoReq.code = pageCode;
        String url = ConstantApi.pageRenderer;
        dataModel.sendJsonByPost(context, url, floorInfoReq).compose(RxSchedulerHelper.io_main())
                .subscribe(new BaseWaterBearObserver<FloorInfoResponse>(FloorInfoResponse.class) {

                    @Override
                    protected void onSuccess(FloorInfoResponse response) {
                        // Uses the same validity test as getRemoteFloorInfo; an invalid reply is
                        // dropped without notice.
                        if (response.success && response.data != null && response.data.getContent() != null) {
                            //保存当前版本布局信息
                            WaterComponentRepository.getInstance(context).saveFloorInfo(pageCode, response);
                        }
                    }

                    // Failures are ignored; the caller already holds the local data.
                    @Override
                    protected void onFailed(Throwable throwable) {


                    }
                });
    }


    /**
     * In one load, loadDataSucceed may fire twice (local, then remote), and loadDataFailed can
     * follow a local success when the remote request fails.
     */
    public interface CallBack {
        void loadDataSucceed(FloorInfoResponse floorInfoResponse);

        void loadDataFailed(Throwable throwable);
    }

}
