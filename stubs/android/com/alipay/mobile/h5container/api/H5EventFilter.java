/*
 * Stand-in for mPaaS Nebula's H5EventFilter (the host framework is not served): the actions a plugin takes, by exact
 * name.
 */
package com.alipay.mobile.h5container.api;

import java.util.HashSet;
import java.util.Set;

public class H5EventFilter {

    private final Set<String> actions = new HashSet<>();

    public void addAction(String action) {
        actions.add(action);
    }

    boolean hasAction(String action) {
        return actions.contains(action);
    }
}
