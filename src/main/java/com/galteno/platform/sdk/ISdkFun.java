/*
 * Contract for each platform wrapper: share content, register a listener, take in result intents,
 * authorize, and launch a mini program.
 */
package com.galteno.platform.sdk;

import android.content.Intent;

import com.galteno.common.platformModule.AuthReq;
import com.galteno.common.platformModule.LaunchMiniProgramReq;
import com.galteno.common.platformModule.ShareContent;
import com.galteno.common.platformModule.actionListener;

public interface ISdkFun {
    void share(ShareContent shareContent);

    void setReceive(actionListener actionListener);

    /**
     * The listener is passed on each call as well as stored, so results reach the latest one.
     */
    void shareReceive(int requestCode, int resultCode, Intent data, actionListener kShareActionListener);

    void auth(AuthReq req);

    void launchMiniProgram(LaunchMiniProgramReq req);

}
