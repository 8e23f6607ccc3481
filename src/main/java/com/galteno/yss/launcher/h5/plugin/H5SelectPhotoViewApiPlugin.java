/*
 * Answers the web page's appUploadImage call by letting the user take or pick one image, then
 * returning it either as base64 text or as a URL from an OSS upload. handleEvent stores the
 * activity, allowed sources, size limit, return type and bridge context in fields. It then shows a
 * source chooser or goes straight to a permission check. Once permissions are granted,
 * PictureSelector opens, and its result arrives later in onGetResult through
 * H5ActivityResultManager; this is why the plugin registers on initialize and unregisters on
 * release. onGetResult sends the first file down the base64 path or the upload path, and each path
 * ends by replying through sendBridgeResult.
 */
package com.galteno.yss.launcher.h5.plugin;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.galteno.yss.common.api.utils.Compressor;
import com.galteno.yss.common.api.utils.ImageToBase64Util;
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

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 支付宝js插件 拍照或者选择相册上传图片
 *
 */
public class H5SelectPhotoViewApiPlugin extends H5SimplePlugin implements OnH5ActivityResult {

    public static final String h5Even = LauncherUtils.mergeH5Event("appUploadImage");
    private Activity activity;
    /**
     * Created on the first call to showDialog(String) and reused afterwards, so it keeps the text
     * passed that first time.
     */
    private Dialog loadingDialog;
    //相册选择
    private static final int REQUEST_PHOTO = 1;
    //拍照
    private static final int REQUEST_CAMERA = 2;
    /**
     * Sources the page allows, read from the "source" array; "camera" selects the camera, and any
     * other single value selects the gallery.
     */
    private List<String> list = new ArrayList<>();
    /**
     * 最大上传大小,单位为MB
     */
    private int maxSize = 20;
    /**
     * 返回的数据类型,暂时兼容url、base64
     */
    private String returnType;
    /**
     * Kept so that callbacks running later (permission results, onGetResult, upload callbacks) can
     * answer the page; a new event replaces it, so each later reply goes to the most recent call.
     */
    private H5BridgeContext bridgeContext;

    public H5SelectPhotoViewApiPlugin() {
    }

    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
        // Registering lets the container pass activity results to onGetResult; onRelease removes
        // the registration again.
        H5ActivityResultManager.getInstance().put(this);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("appUploadImage");
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        // Every field set here is overwritten on each event, so later callbacks see the values of
        // the most recent call.
        activity = event.getActivity();
        list = JSONObject.parseArray(event.getParam().getJSONArray("source").toJSONString(), String.class);
        // A missing "maxSize" falls back to the field's default of 20.
        maxSize = event.getParam().containsKey("maxSize") ? event.getParam().getIntValue("maxSize") : 20;
        returnType = event.getParam().getString("returnType");
        this.bridgeContext = bridgeContext;
        // Only two list sizes act: two opens the chooser, and one opens the camera for "camera"
        // and the gallery for anything else. An empty list or one with more than two entries opens
        // nothing and sends no reply.
        if (event.getAction().equals("appUploadImage")) {
            //同时包含2种功能
            if (list.size() == 2) {
                showDialog();
            } else if (list.size() == 1) {
                //这里直接判断第一个就行
                if (list.get(0).equals("camera")) {
                    checkCameraPermission();
                } else {
                    checkGalleryPermission();
                }
            }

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
        // The result code is not checked; whether a result is usable depends only on data being
        // null.
        if (requestCode == REQUEST_PHOTO || requestCode == REQUEST_CAMERA) {
            // A cancelled picker returns no data, and the page gets success=false.
            if (data == null) {
                sendBridgeResult(false, "", "", ResourceUtil.getString(R.string.failure));
                return;
            }
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            List<?> fileList = PictureSelectorUtil.convertLocalMediaToFileListAndroidQ(localMediaList);
            // Only the first file is used; the gallery allows a single pick through
            // maxSelectNum(1).
            String path = ((File) fileList.get(0)).getAbsolutePath();

            // If returnType is anything other than "base64" or "url", the page gets success=false.
            if ("base64".equals(returnType)) {
                uploadBase64Image(path);
            } else if ("url".equals(returnType)) {
                uploadOssImage(path);
            } else {
                sendBridgeResult(false, "", "", ResourceUtil.getString(R.string.failure));
            }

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
     * 相册选择上传器
     */
    private void openGallery() {
        // The pick reaches onGetResult under REQUEST_PHOTO and is then handled the same way as a
        // camera result.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)// 最大图片选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .isPreviewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 ture or false
                .isCompress(true)// 是否压缩 true or false
                .isPreviewEggs(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(REQUEST_PHOTO);
    }

    //拍照上传
    private void openCamera() {
        // The captured image reaches onGetResult under REQUEST_CAMERA and goes down the same path
        // as a gallery pick.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .isCompress(true)
                .videoMaxSecond(15)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(REQUEST_CAMERA);
    }

    /**
     * 底部选择弹窗
     *
     */
    private void showDialog() {
        // Both options dismiss the sheet first and then run the same permission check as a
        // single-source call.
        SelectPhotoCardDialog finalDialog = SelectPhotoCardDialog.newInstance(ResourceUtil.getString(R.string.take_a_picture), ResourceUtil.getString(R.string.select_from_album));
        finalDialog.setOnItemClick(new SelectPhotoCardDialog.OnItemClick() {
            @Override
            public void takePhone() {
                finalDialog.dismiss();
                checkCameraPermission();

            }

            @Override
            public void selectedPic() {
                finalDialog.dismiss();
                checkGalleryPermission();
            }
        });
        // The cast throws ClassCastException if the container's activity is not a
        // FragmentActivity.
        finalDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "dialog");
    }

    /**
     * 相机权限检查
     */
    @SuppressLint("CheckResult")
    private void checkCameraPermission() {
        /*
         * 同时请求多个权限。
         */
        new RxPermissions(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                //RxJava2 必须添加subscribe()方法才会生效
                .subscribe(granted -> {
                    // RxPermissions emits true only when all three permissions are granted. A
                    // refusal both shows a tip and answers the page with success=false, so the
                    // call still gets a reply.
                    if (granted) {
                        openCamera();
                    } else {
                        showPermissionTips(R.string.h5_no_camera_all_permissions);
                        sendBridgeResult(false, "", "", ResourceUtil.getString(R.string.h5_no_camera_all_permissions));

                    }
                });
    }

    /**
     * 相册检查
     */
    @SuppressLint("CheckResult")
    private void checkGalleryPermission() {
        // Requests the same three permissions as the camera path, camera included; a denial
        // replies to the page and shows the same tip, in the opposite order.
        new RxPermissions(activity)
                // 在android6.0之后需要动态申请权限
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        openGallery();
                    } else {
                        sendBridgeResult(false, "", "", ResourceUtil.getString(R.string.h5_no_camera_all_permissions));
                        showPermissionTips(R.string.h5_no_camera_all_permissions);
                    }
                });
    }

    private void sendBridgeResult(boolean success, String url, String base64, String message) {
        // Every reply carries all four keys; whichever of url and base64 a result does not use is
        // sent as an empty string.
        JSONObject obj = new JSONObject();
        obj.put("success", success);
        obj.put("url", url);
        obj.put("base64", base64);
        obj.put("message", message);
        bridgeContext.sendBridgeResult(obj);
    }

    /**
     * 上传的图片是base64
     */
    private void uploadBase64Image(final String absolutePath) {
        // The loading dialog is shown before compression starts and hidden in onNext or onError,
        // whichever runs.
        showDialog(ResourceUtil.getString(R.string.handling_file));
        // Compression and encoding run on an IO thread and the reply on the main thread; failures
        // inside compressImageByFileName's try block come back as a result with success=false
        // rather than through onError.
        Observable.create((ObservableOnSubscribe<ImageResult>) emitter -> {
            emitter.onNext(compressImageByFileName(absolutePath));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())//被观察者是在IO线程中进行的操作
                .observeOn(AndroidSchedulers.mainThread())//在主线程进行观察
                .subscribe(new Observer<ImageResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ImageResult result) {
                        hideDialog();
                        if (result.success) {
                            sendBridgeResult(true, "", result.base64, result.message);
                        } else {
                            // A failed result is answered with the generic failure string, so
                            // result.message, such as the too-large text, is not passed on.
                            sendBridgeResult(false, "", "", ResourceUtil.getString(R.string.failure));

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideDialog();
                        sendBridgeResult(false, "", "", ResourceUtil.getString(R.string.failure));

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 上传到oss
     */
    private void uploadOssImage(String path) {
        // The dialog is shown in beforeUpload and hidden in uploadSucceed and uploadFailed, each
        // of which sends one reply.
        OssUploadHelper.get(activity).ossSingFileAsyncUpload(path, new OssUploadHelper.UploadCallBack() {
            @Override
            public void beforeUpload() {
                showDialog(ResourceUtil.getString(R.string.handling_file));
            }

            @Override
            public void uploadSucceed(String url) {
                ImageResult imageResult = new ImageResult();
                imageResult.success = true;
                imageResult.message = ResourceUtil.getString(R.string.success);
                imageResult.url = url;
                hideDialog();
                sendBridgeResult(imageResult.success, imageResult.url, "", imageResult.message);
            }

            @Override
            public void uploadFailed(String errorMessage) {
                // success keeps its default of false, so the page gets success=false with the
                // upload-failed text; errorMessage is not sent.
                ImageResult imageResult = new ImageResult();
                imageResult.message = ResourceUtil.getString(R.string.upload_image_failed);
                hideDialog();
                sendBridgeResult(imageResult.success, "", "", imageResult.message);
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {

            }
        });
    }

    /**
     * 压缩图片,并获取图片的BASE64编码
     *
     * @param fileName 图片目录完整路径
     */
    private ImageResult compressImageByFileName(String fileName) {

        String mBase64 = null;
        ImageResult result = new ImageResult();


        File file = new File(fileName);
        // A missing file is reported before any compression is tried.
        if (!file.exists()) {
            //文件不存在
            result.success = false;
            result.message = ResourceUtil.getString(R.string.invalid_file);
            return result;
        }

        File targetFile;
        Compressor compressor = new Compressor(activity);//传递Activity
        try {
            // maxSize is in MB of base64 text, as the check below reads it; base64 takes four
            // characters for three bytes, so the file may take three quarters of that.
            targetFile = compressor.compressToFileWithKB(file, maxSize * 1024 * 3 / 4);

            // A null from the compressor counts as failure; otherwise the compressed file replaces
            // the original for encoding.
            if (targetFile == null) {
                //文件压缩失败
                result.success = false;
                result.message = ResourceUtil.getString(R.string.compress_file_failed);
                return result;
            } else {
                //文件压缩成功
                file = targetFile;
            }

            mBase64 = ImageToBase64Util.imageToBase64(file.getAbsolutePath());
            // Integer division floors the size in MB before comparing. With maxSize 20, 21,000,000
            // bytes of base64 gives 21,000,000/1024/1024 = 20, which is not above 20 and passes;
            // 22,020,096 bytes gives 21 and is rejected.
            if (mBase64.getBytes().length / 1024 / 1024 > maxSize) {
                //文件过大
                result.success = false;
                result.message = ResourceUtil.getString(R.string.file_too_large_to_upload);
                return result;
            } else {
                //文件压缩成功
                result.success = true;
                result.message = ResourceUtil.getString(R.string.success);
                result.base64 = mBase64;
                return result;
            }

        } catch (Exception e) {
            // Exceptions from compression or encoding become a failed result that carries the
            // exception's message.
            e.printStackTrace();
            result.message = e.getMessage();
            result.success = false;
            return result;
        }

    }

    /**
     * Carries the outcome from the IO thread to the main-thread observer, and inside the upload
     * callbacks; success stays false until set.
     */
    private class ImageResult {

        public boolean success;
        public String base64;
        public String url;
        public String message;

    }


    /**
     * The dialog is built only once, so later calls ignore str and show the first text. Any
     * exception while creating or showing it is caught, and processing goes on without the dialog.
     */
    private void showDialog(String str) {
        try {
            if (loadingDialog == null) {
                loadingDialog = DialogUitl.loadingDialog(activity, str);
            }
            loadingDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing if no dialog was ever created.
     */
    private void hideDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
