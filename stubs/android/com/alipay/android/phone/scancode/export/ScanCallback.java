/*
 * Stand-in for mPaaS scan's ScanCallback (the host framework is not served): the scan's outcome, the code's text as
 * the result Intent's data.
 */
package com.alipay.android.phone.scancode.export;

import android.content.Intent;

public interface ScanCallback {

    void onScanResult(boolean success, Intent result);
}
