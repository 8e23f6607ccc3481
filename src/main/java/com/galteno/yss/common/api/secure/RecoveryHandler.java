/*
 * Base for recovery strategies used when secure preferences hit an exception. Subclasses implement
 * recover and may call package-private helpers that delete listed keystore aliases, delete every
 * alias, or clear all preference entries. Each helper does nothing when given null.
 */
package com.galteno.yss.common.api.secure;

import android.content.SharedPreferences;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.Collections;
import java.util.List;

/**
 * SecureSharedPreference的异常处理基类
 *
 */
public abstract class RecoveryHandler {
    /**
     * 用于出现异常时执行错误恢复操作
     */
    protected abstract boolean recover(Exception exception, KeyStore keyStore,
                                       List<String> keyAliases, SharedPreferences securePreferences);

    /**
     * 移除keystore指定key
     */
    void clearKeyStore(KeyStore keyStore, List<String> keyAliases) throws KeyStoreException {
        // Aliases not present are skipped, so a name listed twice is deleted once and then
        // ignored.
        if (keyStore != null && keyAliases != null) {
            for (String alias : keyAliases) {
                if (keyStore.containsAlias(alias)) {
                    keyStore.deleteEntry(alias);
                }
            }
        }
    }

    /**
     * 移除keystroe全部key
     */
    void clearKeystore(KeyStore keyStore) throws KeyStoreException {
        if (keyStore != null) {
            // Collections.list copies the aliases into a list first, so deleting entries does not
            // disturb the loop.
            for (String alias : Collections.list(keyStore.aliases())) {
                if (keyStore.containsAlias(alias)) {
                    keyStore.deleteEntry(alias);
                }
            }
        }
    }

    /**
     * 移除存储的数据
     */
    void clearPreferences(SharedPreferences securePreferences) {
        if (securePreferences != null) {
            // apply clears the in-memory values at once and writes to disk in the background.
            securePreferences.edit().clear().apply();
        }
    }
}
