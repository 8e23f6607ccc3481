/*
 * Asks the server whether a newer app version exists, and fetches a version description. Each
 * request posts the OS name and the installed version name as JSON through an IBaseModel. The
 * reply arrives in a BaseWaterBearObserver. The caller first gets onPreCheck, then update or
 * noNewVersion. Unsuccessful replies and request failures both end in noNewVersion, so callers
 * never see an error callback. Each callback use is null-guarded, so passing null just fires the
 * request and drops the result.
 */
package com.galteno.yss.floor.controller;

import android.content.Context;
import android.text.TextUtils;

import com.galteno.yss.launcher.util.LauncherUtils;
import com.galteno.baselib.rxjava.RxSchedulerHelper;
import com.galteno.yss.R;
import com.galteno.yss.common.api.base.IBaseModel;
import com.galteno.yss.common.api.rxjava.BaseWaterBearObserver;
import com.galteno.yss.common.api.utils.ResourceUtil;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.common.controller.BaseController;
import com.galteno.yss.launcher.bean.request.UpdateReq;
import com.galteno.yss.launcher.bean.response.UpdateResponse;
import com.galteno.yss.launcher.bean.response.VersionDescResponse;
import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * Each instance keeps only the model it posts through, so it holds no per-request state between
 * calls.
 */
public class CheckVersionController extends BaseController {
    private IBaseModel dataModel;

    /**
     * Builds a new controller on every call; nothing is cached or shared.
     */
    public static CheckVersionController get(LifecycleProvider provider) {
        return new CheckVersionController(provider);
    }

    /**
     * The same lifecycle provider goes to both the base controller and the model that performs the
     * posts.
     */
    private CheckVersionController(LifecycleProvider provider) {
        super(provider);
        this.dataModel = new IBaseModel(provider);
    }

    /**
     * checkVersion drives this callback in order: onPreCheck first, then one of the other two
     * depending on the reply.
     */
    public interface UpdateCallBack {
        void onPreCheck();

        void update(UpdateResponse response);

        void noNewVersion(String currentVersionName);
    }

    public interface DescCallBack{
        void onPreCheck();

        void update(VersionDescResponse response);

        void noNewVersion(String currentVersionName);
    }

    /**
     * noNewVersion receives different text by case: a localized "latest" message, the server
     * message, or the exception message.
     */
    public void checkVersion(Context context, UpdateCallBack updateCallBack){
        UpdateReq updateReq = new UpdateReq();
        updateReq.os = "android";
        updateReq.versionNo = String.valueOf(LauncherUtils.getVersionName(context));
        String url = ConstantApi.checkVersion;
        // Fired before the request is sent, so the caller can show progress before any result
        // arrives.
        if (updateCallBack != null) {
            updateCallBack.onPreCheck();
        }
        dataModel.sendJsonByPost(context,url, updateReq)
                .compose(RxSchedulerHelper.io_main())
                .subscribe(new BaseWaterBearObserver<UpdateResponse>(UpdateResponse.class) {
                    @Override
                    protected void onSuccess(UpdateResponse updateResponse) {
                        // An unsuccessful reply is reported as noNewVersion with the server's
                        // message, not as a failure.
                        if (updateResponse.success){
                            // lastVersion true means the installed version is already the newest,
                            // so the caller gets a localized text instead of the response.
                            if (updateResponse.data.lastVersion){
                                if (updateCallBack!=null){
                                    updateCallBack.noNewVersion(ResourceUtil.getString(R.string.current_version_is_the_latest));
                                }
                            }else{
                                if (updateCallBack!=null){
                                    // Only the newer-version case hands the whole response to the
                                    // caller.
                                    updateCallBack.update(updateResponse);
                                }
                            }
                        }else{
                            if (updateCallBack!=null){
                                updateCallBack.noNewVersion(updateResponse.message);
                            }
                        }
                    }

                    // Network or parsing errors also end in noNewVersion, carrying the exception
                    // message, which may be null.
                    @Override
                    protected void onFailed(Throwable throwable) {
                        if (updateCallBack!=null){
                            updateCallBack.noNewVersion(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends the same request body as checkVersion to the description endpoint; here every negative
     * outcome passes back the version number that was sent, not a message.
     */
    public void getVersionDesc(Context context,DescCallBack updateCallBack){
        UpdateReq updateReq = new UpdateReq();
        updateReq.os = "android";
        updateReq.versionNo = String.valueOf(LauncherUtils.getVersionName(context));
        String url = ConstantApi.getVersionDesc;
        if (updateCallBack != null) {
            updateCallBack.onPreCheck();
        }
        dataModel.sendJsonByPost(context,url, updateReq)
                .compose(RxSchedulerHelper.io_main())
                .subscribe(new BaseWaterBearObserver<VersionDescResponse>(VersionDescResponse.class) {
                    @Override
                    protected void onSuccess(VersionDescResponse versionDescResponse) {
                        if (versionDescResponse.success){
                            // A successful reply with empty or null description text is treated
                            // the same as no description.
                            if (!TextUtils.isEmpty(versionDescResponse.data)){
                                if (updateCallBack != null){
                                    updateCallBack.update(versionDescResponse);
                                }
                            }else{
                                if (updateCallBack != null){
                                    updateCallBack.noNewVersion(updateReq.versionNo);
                                }
                            }
                        }else{
                            if (updateCallBack != null){
                                updateCallBack.noNewVersion(updateReq.versionNo);
                            }
                        }

                    }

                    // Failures are folded into noNewVersion with the sent version, so the caller
                    // cannot tell an error from an empty description.
                    @Override
                    protected void onFailed(Throwable throwable) {
                        if (updateCallBack != null){
                            updateCallBack.noNewVersion(updateReq.versionNo);
                        }
                    }
                });
    }
}
