/*
 * Stand-in for mPaaS Nebula's H5Service (the host framework is not served): the H5 container's state, kept by the
 * framework as a service: the providers the app sets, the plugin classes registered with the container (with the events
 * each serves) and the open pages, newest last.
 */
package com.alipay.mobile.h5container.service;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.provider.H5ProviderManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class H5Service {

    private final H5ProviderManager providerManager = new H5ProviderManager();
    private final Map<String, String[]> pluginClasses = new LinkedHashMap<>();
    private final List<H5Page> pages = new ArrayList<>();

    public H5Page getTopH5Page() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    public H5ProviderManager getProviderManager() {
        return providerManager;
    }

    public Map<String, String[]> getPluginClasses() {
        return pluginClasses;
    }

    public List<H5Page> getPages() {
        return pages;
    }
}
