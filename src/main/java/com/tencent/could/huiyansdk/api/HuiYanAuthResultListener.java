/*
 * Callbacks for one auth run's outcome, success or error code.
 */
package com.tencent.could.huiyansdk.api;

/**
 * 核身结果回调
 */
public interface HuiYanAuthResultListener {

    void onSuccess(String faceIdToken);

    void onFail(int errorCode, String errorMsg, String faceIdToken);
}
