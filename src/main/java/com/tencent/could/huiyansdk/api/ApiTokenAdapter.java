/*
 * Implements TokenCallback around the HuiYanSdk instance given to its constructor.
 */
package com.tencent.could.huiyansdk.api;

import com.tencent.could.huiyansdk.token.TokenCallback;

public class ApiTokenAdapter implements TokenCallback {

    public final HuiYanSdk sdk;

    public ApiTokenAdapter(HuiYanSdk sdk) {
        this.sdk = sdk;
    }

}
