/*
 * Provider registered under the platform route path; init does nothing, and each service request
 * gets a new PlatformServiceImpl.
 */
package com.galteno.platform;

import android.content.Context;

import com.galteno.common.provider.IPlatformProvider;
import com.galteno.common.service.IPlatformService;

public class PlatformProvider implements IPlatformProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public IPlatformService getPlatformService() {
        // Instances are cheap because all of them delegate to the one PlatformManage singleton.
        return new PlatformServiceImpl();
    }
}
