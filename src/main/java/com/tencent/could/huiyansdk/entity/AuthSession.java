/*
 * Per-run authentication state: the latest result, the token, the result listener and the image
 * bytes. The result is volatile so a write from one thread is visible to others.
 */
package com.tencent.could.huiyansdk.entity;

import com.tencent.could.huiyansdk.api.HuiYanAuthResultListener;

public class AuthSession {

    public volatile AuthResultInfo authResult;

    public TokenHolder tokenData;

    public HuiYanAuthResultListener listener;

    public byte[] image;

    /**
     * The result and token objects stay in place but are blanked (result marked invalid with empty
     * data, token set to empty). The listener and image are dropped.
     */
    public void clear() {
        if (this.authResult != null) {
            this.authResult.valid =false;
            this.authResult.data = "";
        }

        if (this.tokenData != null) {
            this.tokenData.token = "";
        }
        if (this.listener != null) {
            this.listener = null;
        }
        if (this.image != null) {
            this.image = null;
        }
    }
}
