/*
 * Lets an H5 page record or pick one video and get it back as an uploaded URL through the
 * "appUploadVideo" bridge action. handleEvent stores the activity and bridge context, then shows a
 * two-option dialog. Each option requests permissions and opens the PictureSelector camera or
 * gallery. The picker's result comes back through onGetResult, which the plugin receives because
 * onInitialize registers it with H5ActivityResultManager and onRelease removes it. The first
 * picked file is uploaded through OssUploadHelper, and every outcome is reported with
 * sendBridgeResult on the stored context.
 */
package com.galteno.yss.launcher.h5.plugin;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.activity.H5ActivityResultManager;
import com.alipay.mobile.nebula.activity.OnH5ActivityResult;
import com.galteno.yss.R;
import com.galteno.yss.common.api.utils.ResourceUtil;
import com.galteno.yss.launcher.dialog.BaseDialog;
import com.galteno.yss.launcher.dialog.SelectPhotoCardDialog;
import com.galteno.yss.launcher.pictureselector.GlideEngine;
import com.galteno.yss.launcher.util.DialogUitl;
import com.galteno.yss.launcher.util.LauncherUtils;
import com.galteno.yss.launcher.util.OssUploadHelper;
import com.galteno.yss.launcher.util.PictureSelectorUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

public class H5SelectVideoViewApiPlugin extends H5SimplePlugin implements OnH5ActivityResult {
    /**
     * Gallery picks return under REQUEST_PHOTO and camera recordings under REQUEST_VIDEO, and
     * onGetResult handles both codes the same way. Results with any other code are ignored.
     */
    private static final int REQUEST_PHOTO = 3;
    private static final int REQUEST_VIDEO = 4;
    /**
     * Both fields are overwritten by every handleEvent call. The permission, activity-result and
     * upload callbacks read whatever the most recent event stored.
     */
    private Activity activity;
    private H5BridgeContext bridgeContext;
    /**
     * Created lazily on the first showDialog call with that call's message. Later calls reuse the
     * same dialog, so a different message would not be applied.
     */
    private Dialog loadingDialog;
    public static final String h5Even = LauncherUtils.mergeH5Event("appUploadVideo");

    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
        // Without this registration onGetResult is never called when the picker activity returns,
        // and the page never gets a reply.
        H5ActivityResultManager.getInstance().put(this);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("appUploadVideo");
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        // Stored before the action check because the later asynchronous callbacks have no event of
        // their own to read it from.
        activity = event.getActivity();
        this.bridgeContext = bridgeContext;
        if (event.getAction().equals("appUploadVideo")) {
            showVideoDialog();
        }

        // Returns true for every action. The reply for appUploadVideo is sent later and
        // asynchronously, from the permission callbacks or the upload callbacks.
        return true;
    }

    @Override
    public void onGetResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled pick, answers success=false.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PHOTO:
                case REQUEST_VIDEO:
                    // A null intent returns with no bridge reply, so the page receives nothing for
                    // that request.
                    if (data == null) {
                        return;
                    }
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    List<File> files = PictureSelectorUtil.convertLocalMediaToFileListAndroidQ(selectList);
                    // Only the first file is uploaded. The gallery is limited to one selection,
                    // and the camera produces a single recording.
                    String path = files.get(0).getAbsolutePath();
                    // The loading dialog is shown before the upload starts and hidden on both
                    // success and failure. A failure replies with an empty url and the helper's
                    // error message.
                    OssUploadHelper.get(activity).ossSingFileAsyncUpload(path, new OssUploadHelper.UploadCallBack() {
                        @Override
                        public void beforeUpload() {
                            showDialog(ResourceUtil.getString(R.string.handling_file));
                        }

                        @Override
                        public void onProgress(long currentSize, long totalSize) {
                        }

                        @Override
                        public void uploadSucceed(String url) {
                            hideDialog();
                            sendBridgeResult(true, url, ResourceUtil.getString(R.string.success));
                        }

                        @Override
                        public void uploadFailed(String errMsg) {
                            hideDialog();
                            sendBridgeResult(false, "", errMsg);
                        }
                    });
                    break;
            }
        } else if (requestCode == REQUEST_PHOTO || requestCode == REQUEST_VIDEO) {
            sendBridgeResult(false, "", ResourceUtil.getString(R.string.failure));
        }
    }

    /**
     * Opens a video-only gallery limited to one item of up to 15 seconds, with a camera button.
     * Its result arrives in onGetResult as REQUEST_PHOTO.
     */
    private void openVideoGallery() {
        // 进入相册
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_white_style)// 主题样式设置 R.style.picture.white.style
                .maxSelectNum(1)// 最大图片选择数量
                .videoMaxSecond(15)
                .imageSpanCount(4)// 每行显示个数
                .minimumCompressSize(200)// 小于200kb的图片不压缩
                .compressQuality(90)// 图片压缩后输出质量 0~ 100
                .isPreviewVideo(true)    // 是否可预览预览视频
                .isCamera(true)// 是否显示拍照按钮
                .isCompress(true)// 是否压缩
                .isPreviewEggs(true)// 预览图片时是否增强左右滑动图片体验
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .forResult(REQUEST_PHOTO);
    }

    /**
     * Records a single video of up to 15 seconds directly, without the gallery. The result arrives
     * in onGetResult as REQUEST_VIDEO.
     */
    private void openCamera() {
        // 单独拍照
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofVideo())// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                .isCompress(true)// 是否压缩
                .videoMaxSecond(15)
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .forResult(REQUEST_VIDEO);// 结果回调onActivityResult code

    }

    /**
     * takePhone leads to the camera permission check and recording, and selectedPic leads to the
     * storage check and the gallery. Each dismisses the dialog first. The cast requires the host
     * activity to be a FragmentActivity.
     */
    private void showVideoDialog() {
        final SelectPhotoCardDialog finalDialog = SelectPhotoCardDialog.newInstance(ResourceUtil.getString(R.string.video), ResourceUtil.getString(R.string.select_from_album));
        finalDialog.setOnItemClick(new SelectPhotoCardDialog.OnItemClick() {
            @Override
            public void takePhone() {
                finalDialog.dismiss();
                checkCameraPermission();
            }

            @Override
            public void selectedPic() {
                finalDialog.dismiss();
                checkSDPermission();
            }
        });
        finalDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "dialog");
    }

    private void checkCameraPermission() {
        // RxPermissions emits true only when all four permissions are granted. A single refusal
        // yields false.
        RxPermissions rxPermission = new RxPermissions(activity);
        rxPermission.request(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    openCamera();
                } else {
                    // On refusal the tip dialog is shown and the page gets success=false with the
                    // same text as its message.
                    showPermissionTips(R.string.h5_no_audio_all_permissions);
                    sendBridgeResult(false, "", ResourceUtil.getString(R.string.h5_no_audio_all_permissions));
                }
            }
        });
    }

    private void checkSDPermission() {
        RxPermissions rxPermission = new RxPermissions(activity);
        // Requests the same four permissions as the camera path, only in a different order, so
        // both paths fail unless all of them are granted.
        rxPermission.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    openVideoGallery();
                } else {
                    showPermissionTips(R.string.h5_no_audio_all_permissions);
                    sendBridgeResult(false, "", ResourceUtil.getString(R.string.h5_no_audio_all_permissions));
                }
            }
        });
    }

    private void showDialog(String msg) {
        // Any exception from creating or showing the dialog is swallowed, so the upload carries on
        // without a visible indicator.
        try {
            if (loadingDialog == null) {
                loadingDialog = DialogUitl.loadingDialog(activity, msg);
            }
            loadingDialog.show();
        } catch (Exception e) {

        }
    }

    private void hideDialog() {
        // The null check covers the case where showDialog failed before the dialog was created.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Every reply has the same three keys. A success looks like {"success":true,"url":<uploaded
     * url>,"message":<success text>}, and each failure sends success false with url "".
     */
    private void sendBridgeResult(boolean success, String url, String msg) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("success", success);
        jsonObject.put("url", url);
        jsonObject.put("message", msg);
        bridgeContext.sendBridgeResult(jsonObject);
    }

    /**
     * Shows an informational dialog whose only button, confirm, just dismisses it.
     */
    private void showPermissionTips(int msg) {
        BaseDialog.Builder builder = new BaseDialog.Builder(activity);
        builder.setTitle(msg);
        builder.setRightButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Unregisters so that a released plugin no longer receives activity results.
        H5ActivityResultManager.getInstance().remove(this);
    }
}
