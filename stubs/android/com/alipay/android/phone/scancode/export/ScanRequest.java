/*
 * Stand-in for mPaaS scan's ScanRequest (the host framework is not served): what kind of code to scan.
 */
package com.alipay.android.phone.scancode.export;

public class ScanRequest {

    public enum ScanType {
        QRCODE
    }

    /** The stand-in scanner scans nothing, so the type is not kept. */
    public ScanRequest setScanType(ScanType scanType) {
        return this;
    }
}
