/*
 * Uploads one local file to Alibaba Cloud OSS, using temporary STS credentials fetched from the
 * app's backend before each upload. A caller gets the shared instance and calls
 * ossSingFileAsyncUpload, which calls beforeUpload at once. refreshStsInfo then posts to the
 * ossSts endpoint, and on a parsed reply asyncPutObject checks the file, builds the object key and
 * starts an asynchronous put with a new OSSClient. Progress, the final public URL or a failure
 * message come back through UploadCallBack, and each callback call is skipped when the callback is
 * null.
 */
package com.galteno.yss.launcher.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.myokhttp.model.BaseParams;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.yss.R;
import com.galteno.yss.common.api.utils.ResourceUtil;
import com.galteno.yss.common.constant.ConstantApi;
import com.galteno.yss.launcher.bean.response.StsInfoResponse;

import java.io.File;

import org.json.JSONObject;

public class OssUploadHelper {

    private static volatile OssUploadHelper helper;
    private Context context;

    /**
     * Double-checked locking on the volatile field builds a single instance. Only the first
     * caller's context is kept; later contexts are ignored.
     */
    public static OssUploadHelper get(Context context) {
        if (helper == null) {
            synchronized (OssUploadHelper.class) {
                if (helper == null) {
                    helper = new OssUploadHelper(context);
                }
            }
        }
        return helper;
    }

    private OssUploadHelper(Context context) {
        this.context = context;
    }

    public void ossSingFileAsyncUpload(String filePath, UploadCallBack callBack) {
        if (callBack != null) {
            callBack.beforeUpload();
        }
        refreshStsInfo(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject data) {
                super.onSuccess(statusCode, data);
                // The org.json reply is re-serialised and then parsed with fastjson into
                // StsInfoResponse. A null result is reported as a network error.
                StsInfoResponse stsInfoResponse = com.alibaba.fastjson.JSONObject.parseObject(data.toString(),
                        StsInfoResponse.class);
                if (stsInfoResponse != null) {
                    asyncPutObject(stsInfoResponse, filePath, callBack);
                } else {
                    if (callBack != null) {
                        callBack.uploadFailed(ResourceUtil.getString(R.string.network_error));
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, String message) {
                super.onFailure(statusCode, message);
                if (callBack != null) {
                    callBack.uploadFailed(message);
                }
            }
        });

    }

    private void asyncPutObject(StsInfoResponse stsInfoResponse, String filePath, final UploadCallBack callBack) {
        if (TextUtils.isEmpty(filePath)) {
            if (callBack != null) {
                callBack.uploadFailed(ResourceUtil.getString(R.string.invalid_file));
            }
            return;
        }

        // A missing file fails early with the invalid-file message before any OSS client is built.
        if (!new File(filePath).exists()) {
            if (callBack != null) {
                callBack.uploadFailed(ResourceUtil.getString(R.string.invalid_file));
            }
            return;
        }
        final StsInfoResponse.BodyBean body = stsInfoResponse.getBody();
        String objKey = "empty";
        // The key is the server-given folder plus the file name after the last slash:
        // "/sdcard/a.jpg" with folder "img" gives "img/a.jpg". A path with no slash, or whose only
        // slash is at index 0, keeps the key "empty".
        int lastPositionIndex = filePath.lastIndexOf("/");
        if (lastPositionIndex > 0) {
            objKey = body.getFilePath() + "/" + filePath.substring(lastPositionIndex + 1, filePath.length());
        }
        // Copied into a final local so that the anonymous success callback can build the URL.
        final String finalObjKey = objKey;
        PutObjectRequest put = new PutObjectRequest(body.getBucket(), objKey, filePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                if (callBack != null) {
                    callBack.onProgress(currentSize, totalSize);
                }
            }
        });

        // 进行可选配置
        ClientConfiguration conf = new ClientConfiguration();
        // Connection and socket timeouts are five minutes each: 5 * 60 * 1000 = 300000 ms.
        conf.setConnectionTimeout(5 * 60 * 1000);
        conf.setSocketTimeout(5 * 60 * 1000);
        conf.setMaxConcurrentRequest(5);// 最大并发请求数
        conf.setMaxErrorRetry(2);// 失败后最大重试次数
        conf.setCheckCRC64(true);
        OSSStsTokenCredentialProvider ossCredentialProvider = new OSSStsTokenCredentialProvider(body.getAccessKeyId(), body.getAccessKeySecret(),
                body.getSecurityToken());

        // The endpoint given to the client is the CDN domain from the STS reply, the same host
        // used in the returned URL.
        OSSClient oss = new OSSClient(context, body.getCdnDomain(), ossCredentialProvider, conf);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (callBack != null) {
                    // On success the callback receives the URL cdnDomain/objectKey, not the local
                    // path.
                    callBack.uploadSucceed( body.getCdnDomain()+"/" +finalObjKey);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Each non-null exception reports its own message, so one failure can reach
                // uploadFailed more than once.
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                    if (callBack != null) {
                        callBack.uploadFailed(clientExcepion.getMessage());
                    }
                }
                if (serviceException != null) {
                    if (callBack != null) {
                        callBack.uploadFailed(serviceException.getMessage());
                    }
                }
            }
        });
    }

    public interface UploadCallBack {
        void uploadSucceed(String url);

        void uploadFailed(String message);

        void beforeUpload();

        void onProgress(long currentSize, long totalSize);

    }


    /**
     * Posts an empty parameter set; the handler passed in by ossSingFileAsyncUpload receives the
     * STS reply.
     */
    private void refreshStsInfo(JsonResponseHandler handler) {
        BaseParams baseParams = new BaseParams();

        OkHttpManage.getInstance().sendJsonOneCodeByPost(false, this, ConstantApi.ossSts,
                baseParams,
                handler);
    }

}
