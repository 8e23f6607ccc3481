/*
 * Stand-in for mPaaS Nebula's MpaasNebulaUpdateCallback (the host framework is not served): the outcome of an
 * offline-package update (whether there was one, whether its download finished); the default handler does nothing.
 */
package com.mpaas.nebula.adapter.api;

public class MpaasNebulaUpdateCallback {

    public void onResult(boolean update, boolean downloadFinished) {
    }
}
