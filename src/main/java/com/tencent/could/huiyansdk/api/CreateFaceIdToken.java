package com.tencent.could.huiyansdk.api;

/**
 * 接入方提供 FaceIdToken 的方法
 */
public interface CreateFaceIdToken {

    String getCustomerFaceIdToken();
}
