/*
 * Injector that ARouter.inject uses for PlatformProviderRepository. It resolves the provider
 * registered under the route and assigns it directly to the package-private field.
 */
package com.galteno.common.provider;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PlatformProviderRepository$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PlatformProviderRepository substitute = (PlatformProviderRepository)target;
    // If the route resolves to some other type, this cast throws ClassCastException;
    // PlatformProviderRepository.init catches and prints it, and the field stays null.
    substitute.mIPlatformProvider = (com.galteno.common.provider.IPlatformProvider) ARouter.getInstance().build("/platform/util").navigation();
  }
}
