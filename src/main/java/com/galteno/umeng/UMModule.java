package com.galteno.umeng;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galteno.common.IModule;

/**
 * Registers this module's setup with the shared IModule startup path. ARouter must be initialised
 * with the Application before any route is used.
 */
public class UMModule implements IModule {

    @Override
    public void init(Application application) {
        ARouter.init(application);
    }
}
