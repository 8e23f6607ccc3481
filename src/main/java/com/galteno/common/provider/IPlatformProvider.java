/*
 * ARouter provider interface whose implementation, found by route, supplies the IPlatformService.
 */
package com.galteno.common.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.galteno.common.service.IPlatformService;

public interface IPlatformProvider extends IProvider {

    IPlatformService getPlatformService();
}
