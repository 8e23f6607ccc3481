/*
 * Receives an AuthStep plus an untyped message when the authentication state changes.
 */
package com.tencent.could.huiyansdk.callback;

import com.tencent.could.huiyansdk.enums.AuthStep;

public interface StateCallback {

    void onStateChanged(AuthStep step, Object message);
}
