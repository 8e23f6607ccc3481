/*
 * Exception that wraps an action name in a fixed after-onSaveInstanceState warning and logs that
 * message when constructed.
 */
package com.galteno.baselib.fragmentation.exception;

import android.util.Log;

/**
 * 提示警告的异常
 */
public class AfterSaveStateTransactionWarning extends RuntimeException {
    public AfterSaveStateTransactionWarning(String msg) {
        super("Warning: Perform this " + msg + " action after onSaveInstanceState!");
        Log.w("Fragmentation", getMessage());
    }
}
