/*
 * Supplies empty defaults for every ISdkFun method, so a wrapper overrides only the actions its
 * platform supports. Calling one that is not overridden, e.g. auth on a share-only wrapper,
 * silently does nothing.
 */
package com.galteno.platform.sdk;

import android.content.Intent;

import com.galteno.common.platformModule.AuthReq;
import com.galteno.common.platformModule.LaunchMiniProgramReq;
import com.galteno.common.platformModule.ShareContent;
import com.galteno.common.platformModule.actionListener;

public abstract class SdkBase implements ISdkFun {

    public void setReceive(actionListener actionListener) {

    }

    public void shareReceive(int requestCode, int resultCode, Intent data, actionListener kShareActionListener) {

    }

    public void share(ShareContent shareContent) {

    }

    public void auth(AuthReq req) {

    }

    public void launchMiniProgram(LaunchMiniProgramReq req) {

    }

    /**
     * The only method every subclass has to implement.
     */
    public abstract boolean isInstall();

}
