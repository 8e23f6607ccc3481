/*
 * Startup entry an app calls with its Application: it initialises the core library, then the
 * module router registrar, then the UM and platform provider repositories, in that order.
 */
package com.galteno.common;

import android.app.Application;

import com.galteno.baselib.CoreApp;
import com.galteno.common.provider.PlatformProviderRepository;
import com.galteno.common.provider.UMProviderRepository;
import com.galteno.common.router.ModuleRouterRegister;

public class CommonApplication {

    public static void init(Application application){
        CoreApp.init(application);
        ModuleRouterRegister.getInstance().init(application);
        UMProviderRepository.getInstance().init(application);
        PlatformProviderRepository.getInstance().init(application);
    }
}
