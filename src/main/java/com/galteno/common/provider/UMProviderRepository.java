/*
 * Lazily created singleton holding the UM provider that UMUtil checks and calls; init fills it by
 * ARouter injection.
 */
package com.galteno.common.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;

public class UMProviderRepository {

    /**
     * Left package-private so the injector class beside it can set it.
     */
    @Autowired(name = "/umeng/util")
    IUMProvider umProvider;

    /**
     * Any Exception is printed and swallowed, so startup continues; the provider then stays null
     * and UMUtil calls do nothing.
     */
    public void init(Context context) {
        try {
            ARouter.getInstance().inject(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public IUMProvider getUmProvider() {
        return umProvider;
    }

    private UMProviderRepository() {
    }


    public static UMProviderRepository getInstance() {
        return UMProviderRepository.SingleHolder.sInstance;
    }

    private static class SingleHolder {
        private static UMProviderRepository sInstance = new UMProviderRepository();
    }
}
