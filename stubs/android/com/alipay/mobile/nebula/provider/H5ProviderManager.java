/*
 * Stand-in for mPaaS Nebula's H5ProviderManager (the host framework is not served): the providers the app sets, by
 * the name of the provider interface.
 */
package com.alipay.mobile.nebula.provider;

import java.util.HashMap;
import java.util.Map;

public class H5ProviderManager {

    private final Map<String, Object> providers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized <T> T getProvider(String name) {
        return (T) providers.get(name);
    }

    public synchronized void setProvider(String name, Object provider) {
        providers.put(name, provider);
    }
}
