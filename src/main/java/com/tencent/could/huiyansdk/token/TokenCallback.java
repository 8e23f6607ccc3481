/*
 * Empty marker interface for the object handed to DeviceTokenCallback.
 */
package com.tencent.could.huiyansdk.token;

public interface TokenCallback {

}
