/*
 * Stand-in for mPaaS scan's ScanService (the host framework is not served): scanning runs the framework's camera
 * scanner, which this host does not have, so a scan answers at once that nothing was scanned.
 */
package com.alipay.android.phone.scancode.export;

import android.app.Activity;

public class ScanService {

    public void scan(Activity activity, ScanRequest request, ScanCallback callback) {
        callback.onScanResult(false, null);
    }
}
