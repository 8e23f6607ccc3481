/*
 * Stand-in for Tencent safecloud's ErrorManager (not served): keeps the reasons of the failures so far.
 */
package com.tencent.safecloud.device.openlib;

public class ErrorManager {

    private static final StringBuilder ERRORS = new StringBuilder();

    public static synchronized void add(String error) {
        ERRORS.append(ERRORS.length() == 0 ? "" : "; ").append(error);
    }

    public static synchronized String getErrorMsgAll() {
        return ERRORS.toString();
    }
}
