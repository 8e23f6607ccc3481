/*
 * Lazily created singleton holding the platform provider that PlatformUtil forwards to. init asks
 * ARouter to inject the annotated field. Until init has run, or if it threw, getPlatformProvider
 * returns null and PlatformUtil does nothing.
 */
package com.galteno.common.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;

public class PlatformProviderRepository {

    /**
     * Package-private rather than private, so the injector class in this package can assign it
     * directly.
     */
    @Autowired(name = "/platform/util")
    IPlatformProvider mIPlatformProvider;

    private PlatformProviderRepository() {
    }

    public void init(Context context) {
        try {
            ARouter.getInstance().inject(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public IPlatformProvider getPlatformProvider() {
        return mIPlatformProvider;
    }

    public static PlatformProviderRepository getInstance() {
        return PlatformProviderRepository.SingleHolder.sInstance;
    }

    /**
     * The holder class is loaded on the first getInstance call, and JVM class initialisation
     * ensures that only one instance is created even under concurrent first calls.
     */
    private static class SingleHolder {
        private static PlatformProviderRepository sInstance = new PlatformProviderRepository();
    }
}
