/*
 * Injector that ARouter.inject uses for UMProviderRepository. It resolves the provider route and
 * assigns the result to the umProvider field.
 */
package com.galteno.common.provider;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UMProviderRepository$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UMProviderRepository substitute = (UMProviderRepository)target;
    // If the result is not an IUMProvider, this cast throws ClassCastException;
    // UMProviderRepository.init catches it and leaves the field null.
    substitute.umProvider = (com.galteno.common.provider.IUMProvider) ARouter.getInstance().build("/umeng/util").navigation();
  }
}
