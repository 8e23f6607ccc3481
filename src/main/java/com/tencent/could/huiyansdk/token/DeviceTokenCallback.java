/*
 * Receives the outcome of device token generation from the SCInterface library. On success it
 * reads the generated token and stores it in the SDK's auth session; on failure it logs the error
 * code. Both callbacks do nothing when no TokenCallback was given. The callback must be an
 * ApiTokenAdapter, since it is cast to reach the SDK session.
 */
package com.tencent.could.huiyansdk.token;

import androidx.annotation.Nullable;

import com.tencent.could.huiyansdk.api.ApiTokenAdapter;
import com.tencent.could.huiyansdk.entity.AuthSession;
import com.tencent.could.huiyansdk.entity.TokenHolder;
import com.tencent.could.huiyansdk.utils.Logger;
import com.tencent.safecloud.device.SCInterface;
import com.tencent.safecloud.device.openlib.SCCallback;

/**
 * 设备 token 生成结果回调
 */
public final class DeviceTokenCallback implements SCCallback {

    @Nullable
    public final TokenCallback tokenCallback;

    public DeviceTokenCallback(@Nullable TokenCallback tokenCallback) {
        this.tokenCallback = tokenCallback;
    }

    @Override
    public void onSuccess() {
        if (tokenCallback != null) {
            // 获取设备 token
            String token = SCInterface.instance.getToken();
            // 保存 token
            AuthSession session = ((ApiTokenAdapter) tokenCallback).sdk.session;
            TokenHolder holder = session.tokenData;
            // A new holder gets false as its first argument; an existing holder keeps its other
            // state and only has its token replaced.
            if (holder == null) {
                session.tokenData = new TokenHolder(false, token);
            } else {
                holder.token = token;
            }
        }
    }

    @Override
    public void onFail(int errorCode) {
        if (tokenCallback != null) {
            Logger.getInstance().logError("HuiYanAuthImp", "get onFail to generator device token code : " + errorCode);
        }
    }
}
