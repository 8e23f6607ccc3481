/*
 * Adapts IPlatformService onto the PlatformManage singleton: each method forwards to the
 * same-named manager method, except setCallback, which maps to setShareActionListener. Every
 * instance therefore shares one current SDK and one listener. setSdk has to come before share,
 * auth or launchMiniProgram. The listener can be set before or after setSdk, because the manager
 * hands the stored listener to each new SDK.
 */
package com.galteno.platform;

import android.content.Intent;

import com.galteno.common.platformModule.AuthReq;
import com.galteno.common.platformModule.LaunchMiniProgramReq;
import com.galteno.common.platformModule.PlatformKit;
import com.galteno.common.platformModule.ShareContent;
import com.galteno.common.platformModule.actionListener;
import com.galteno.common.service.IPlatformService;

public class PlatformServiceImpl implements IPlatformService {

    @Override
    public void setSdk(PlatformKit platformKit) {
        PlatformManage.getInstance().setSdk(platformKit);
    }

    @Override
    public void share(ShareContent shareContent) {
        PlatformManage.getInstance().share(shareContent);
    }

    @Override
    public void setCallback(actionListener kShareCallback) {
        // Also updates the listener of an SDK that is already selected.
        PlatformManage.getInstance().setShareActionListener(kShareCallback);
    }

    @Override
    public void auth(AuthReq req) {
        PlatformManage.getInstance().auth(req);
    }

    @Override
    public void receive(int requestCode, int resultCode, Intent data) {
        PlatformManage.getInstance().receive(requestCode, resultCode, data);
    }

    @Override
    public void launchMiniProgram(LaunchMiniProgramReq req) {
        PlatformManage.getInstance().launchMiniProgram(req);
    }

}
