/*
 * ARouter provider that hands out the IUMService that UMUtil calls.
 */
package com.galteno.common.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.galteno.common.service.IUMService;

public interface IUMProvider extends IProvider {

    IUMService getUMService();
}
