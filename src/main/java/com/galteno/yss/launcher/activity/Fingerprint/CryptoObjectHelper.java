/*
 * Creates or reuses an AES key in the Android Keystore and wraps a Cipher set up with it in a
 * fingerprint CryptoObject, in either the androidx compat form or the platform form. Each build
 * call runs createCipher, then GetKey, and GetKey calls CreateKey only when no entry exists under
 * KEY_NAME. The keystore is loaded once in the constructor and shared by these calls. If the key
 * has been permanently invalidated, the entry is deleted and the exception rethrown, so the next
 * build generates a fresh key. removeKey works on its own with a separate keystore instance.
 */
package com.galteno.yss.launcher.activity.Fingerprint;

import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Log;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import java.io.IOException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

public class CryptoObjectHelper {

    public static final String KEY_NAME = "com.gdrc.embile";
    public static final String KEYSTORE_NAME = "AndroidKeyStore";
    public static boolean isKeyException = false;
    public static final int ERROR_CODE = 100;
    final KeyStore _keystore;
    private static final String BLOCK_MODE = KeyProperties.BLOCK_MODE_CBC;
    private static final String ENCRYPTION_PADDING = KeyProperties.ENCRYPTION_PADDING_PKCS7;
    private static final String KEY_ALGORITHM = KeyProperties.KEY_ALGORITHM_AES;
    /**
     * Gives "AES/CBC/PKCS7Padding". It must match the block mode and padding the key is generated
     * with in CreateKey, or the Keystore refuses to set up the cipher with that key.
     */
    private static final String TRANSFORMATION = KEY_ALGORITHM + "/" + BLOCK_MODE + "/" + ENCRYPTION_PADDING;

    public CryptoObjectHelper() throws Exception {
        _keystore = KeyStore.getInstance(KEYSTORE_NAME);
        // The Keystore must be loaded before any entry is queried. AndroidKeyStore takes no input
        // stream, so null is passed.
        _keystore.load(null);
    }

    public FingerprintManagerCompat.CryptoObject buildCryptoObject_v4() throws Exception {

        Cipher cipher = createCipher(true);
        return new FingerprintManagerCompat.CryptoObject(cipher);
    }

    public FingerprintManager.CryptoObject buildCryptoObject() throws Exception {

        Cipher cipher = createCipher(true);
        return new FingerprintManager.CryptoObject(cipher);
    }

    private Cipher createCipher(boolean retry) throws Exception {

        Key key = GetKey();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        try {
            cipher.init(Cipher.WRAP_MODE, key);
        } catch (KeyPermanentlyInvalidatedException e) {
            // the key is unusable once the enrolled fingerprints change, so drop it
            _keystore.deleteEntry(KEY_NAME);
            // Rethrowing lets the caller see the failure: FingerPrint.checkFingerInit reports it
            // as an init failure, and authenticationFingerprint passes it to
            // onAuthenticationError. Because the entry is already gone, the next call to GetKey
            // creates a new key.
            throw e;
        }
        return cipher;
    }

    private Key GetKey() throws Exception {

        if (!_keystore.isKeyEntry(KEY_NAME)) {
            CreateKey();
        }

        // Android Keystore entries have no password, so null is passed.
        return _keystore.getKey(KEY_NAME, null);
    }

    private void CreateKey() throws Exception {

        KeyGenerator keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE_NAME);
        // The key can encrypt and decrypt with CBC and PKCS7 only. Because user authentication is
        // required, it can be used only after the user authenticates.
        KeyGenParameterSpec keySpec = new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(BLOCK_MODE).setEncryptionPaddings(ENCRYPTION_PADDING).setUserAuthenticationRequired(true).build();
        keyGen.init(keySpec);
        keyGen.generateKey();
    }

    /**
     * Opens its own keystore, so it needs no instance. It does nothing when no entry exists, and
     * it logs keystore errors instead of throwing them.
     */
    public static void removeKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEYSTORE_NAME);
            keyStore.load(null);

            if (keyStore.isKeyEntry(KEY_NAME)) {
                keyStore.deleteEntry(KEY_NAME);
            }

        } catch (KeyStoreException e) {
            Log.e("==", "KeyStoreException" + e);
        } catch (NoSuchAlgorithmException e) {
            Log.e("==", "NoSuchAlgorithmException" + e);
        } catch (CertificateException e) {
            Log.e("==", "CertificateException" + e);
        } catch (IOException e) {
            Log.e("==", "IOException" + e);
        }
    }
}
