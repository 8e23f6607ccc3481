/*
 * Operations a caller uses for third-party sharing: choose a platform SDK, set a result listener,
 * share, authorize, pass back result intents, and launch a mini program.
 */
package com.galteno.common.service;

import android.content.Intent;

import com.galteno.common.platformModule.AuthReq;
import com.galteno.common.platformModule.LaunchMiniProgramReq;
import com.galteno.common.platformModule.PlatformKit;
import com.galteno.common.platformModule.ShareContent;
import com.galteno.common.platformModule.actionListener;

public interface IPlatformService {
    void setSdk(PlatformKit platformKit);

    void share(ShareContent shareContent);

    void setCallback(actionListener KShareCallback);

    void auth(AuthReq req);

    void receive(int requestCode, int resultCode, Intent data);

    void launchMiniProgram(LaunchMiniProgramReq req);
}
