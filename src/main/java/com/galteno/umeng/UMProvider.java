/*
 * Supplies the push and analytics service: each getUMService call returns a new UMServiceImpl, and
 * init does nothing with the context.
 */
package com.galteno.umeng;

import android.content.Context;

import com.galteno.common.provider.IUMProvider;
import com.galteno.common.service.IUMService;

public class UMProvider implements IUMProvider {

    @Override
    public IUMService getUMService() {
        return new UMServiceImpl();
    }

    @Override
    public void init(Context context) {

    }

}
