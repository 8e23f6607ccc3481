/*
 * Recovers from a secure-storage failure in two steps. It deletes the given key aliases from the
 * keystore, then wipes the secure preferences and returns true.
 */
package com.galteno.yss.common.api.secure;

import android.content.SharedPreferences;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.security.KeyStore;
import java.util.List;

/**
 * 恢复keystore和数据
 *
 */
public class DefaultRecoveryHandler extends RecoveryHandler {
    @Override
    protected boolean recover(Exception e, KeyStore keyStore, List<String> keyAliases,
                              SharedPreferences securePreferences) {
        // Keys are removed before preferences, so if deleting a key throws, the preferences are
        // left intact. Any Throwable is logged and reported as false instead of propagating.
        try {
            clearKeyStore(keyStore, keyAliases);
            clearPreferences(securePreferences);

            return true;
        } catch (Throwable throwable) {
            LoggerFactory.getTraceLogger().error("DefaultRecoveryHandler", throwable);
            return false;
        }
    }
}
