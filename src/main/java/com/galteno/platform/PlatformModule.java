package com.galteno.platform;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galteno.common.IModule;

/**
 * Loaded reflectively through ModuleRouterRegister. Its only job is initialising ARouter with the
 * application.
 */
public class PlatformModule implements IModule {

    @Override
    public void init(Application application) {
        ARouter.init(application);
    }
}
