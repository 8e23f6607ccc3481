/*
 * Stand-in for Tencent safecloud's SCCallback (not served): how making the device token ended.
 */
package com.tencent.safecloud.device.openlib;

public interface SCCallback {

    void onSuccess();

    void onFail(int errorCode);
}
