/*
 * Starts feature modules by reflection. getInstance returns one shared register, and init walks
 * sRouter in array order. For each class name it loads the class, creates it through its
 * no-argument constructor, casts it to IModule and calls init with the application. A name whose
 * class is missing or cannot be instantiated only has its stack trace printed, and the loop moves
 * on to the next name. The holder class means the instance is created on the first getInstance
 * call.
 */
package com.galteno.common.router;

import android.app.Application;

import com.galteno.common.IModule;

public class ModuleRouterRegister {
    private static String UM_APP_ROUTER = "com.galteno.umeng.UMModule";
    private static String PLATFORM_APP_ROUTER = "com.galteno.platform.PlatformModule";

    /**
     * Public and not final, so callers can replace the list before init; init skips the loop when
     * it is null.
     */
    public static String[] sRouter = new String[]{
            UM_APP_ROUTER,
            PLATFORM_APP_ROUTER
    };

    private ModuleRouterRegister() {
    }

    public void init(Application application) {
        if (ModuleRouterRegister.sRouter != null) {
            for (String router : ModuleRouterRegister.sRouter) {
                try {
                    Class<?> clazz = Class.forName(router);
                    // Class.newInstance needs an accessible no-argument constructor, otherwise it
                    // throws one of the exceptions caught below.
                    IModule iModule = (IModule) clazz.newInstance();
                    iModule.init(application);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static class SingleHolder {
        private static ModuleRouterRegister sInstance = new ModuleRouterRegister();
    }

    public static ModuleRouterRegister getInstance() {
        return SingleHolder.sInstance;
    }

}
