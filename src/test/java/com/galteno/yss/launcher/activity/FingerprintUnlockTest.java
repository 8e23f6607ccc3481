/*
 * Tests FingerPrintActivity's fingerprint toggle on the JVM. Android's keystore is supplied by a
 * JCA provider named AndroidKeyStore whose KeyStore and AES KeyGenerator share one static map of
 * keys. The provider is added once before the tests and removed after them, so lookups of that
 * name during the test resolve to these nested classes. The test sets the reader, enrolment and
 * secure keyguard through Robolectric shadows, then drives success and failure callbacks of the
 * shadowed FingerprintManager.
 */
package com.galteno.yss.launcher.activity;

import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.widget.TextView;

import com.galteno.baselib.utils.ContextHolder;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.yss.R;
import com.galteno.yss.launcher.activity.Fingerprint.FingerPrintActivity;
import com.galteno.yss.launcher.util.ApSharePreferenceManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Does not extend AppTestSupport, so the test sets up ContextHolder and ToastUtils itself.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintUnlockTest {

    /** The device's key store ("AndroidKeyStore") is not on the JVM: keys kept in memory stand in for it. */
    private static final Map<String, Key> DEVICE_KEYS = new HashMap<>();

    /**
     * Holds key entries only, all in DEVICE_KEYS; certificates never exist, and load and store do
     * nothing, so the store shows whatever the generator or setKeyEntry has put in the map.
     */
    public static class DeviceKeyStore extends KeyStoreSpi {
        public Key engineGetKey(String alias, char[] password) { return DEVICE_KEYS.get(alias); }
        public Certificate[] engineGetCertificateChain(String alias) { return null; }
        public Certificate engineGetCertificate(String alias) { return null; }
        public Date engineGetCreationDate(String alias) { return null; }
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { DEVICE_KEYS.put(alias, key); }
        /**
         * Raw-byte keys and certificate entries are refused with UnsupportedOperationException.
         */
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        public void engineDeleteEntry(String alias) { DEVICE_KEYS.remove(alias); }
        public Enumeration<String> engineAliases() { return Collections.enumeration(DEVICE_KEYS.keySet()); }
        public boolean engineContainsAlias(String alias) { return DEVICE_KEYS.containsKey(alias); }
        public int engineSize() { return DEVICE_KEYS.size(); }
        /**
         * Every alias in the map is a key entry, since no certificates are ever kept.
         */
        public boolean engineIsKeyEntry(String alias) { return DEVICE_KEYS.containsKey(alias); }
        public boolean engineIsCertificateEntry(String alias) { return false; }
        public String engineGetCertificateAlias(Certificate cert) { return null; }
        public void engineStore(OutputStream stream, char[] password) { }
        public void engineLoad(InputStream stream, char[] password) { }
    }

    /**
     * Each generated key is also put in DEVICE_KEYS under the alias from the KeyGenParameterSpec,
     * so the KeyStore above can return it afterwards.
     */
    public static class DeviceKeyGenerator extends KeyGeneratorSpi {
        private String alias;
        protected void engineInit(SecureRandom random) { }
        /**
         * The cast accepts only a KeyGenParameterSpec; any other spec type throws
         * ClassCastException.
         */
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) { alias = ((KeyGenParameterSpec) params).getKeystoreAlias(); }
        protected void engineInit(int keySize, SecureRandom random) { }
        protected SecretKey engineGenerateKey() {
            // 16 random bytes make a 128-bit AES key.
            SecretKey key = new SecretKeySpec(new SecureRandom().generateSeed(16), "AES");
            DEVICE_KEYS.put(alias, key);
            return key;
        }
    }

    @BeforeClass
    public static void deviceKeyStore() {
        // The Provider subclass is anonymous so it can be built here; its entries name classes by
        // string, and JCA creates them by reflection, which is why both nested classes are public
        // static with default constructors.
        Provider provider = new Provider("AndroidKeyStore", "1", "device key store stand-in") { };
        provider.put("KeyStore.AndroidKeyStore", DeviceKeyStore.class.getName());
        provider.put("KeyGenerator.AES", DeviceKeyGenerator.class.getName());
        // addProvider puts the provider last in preference order, so these classes are reached by
        // asking for the type AndroidKeyStore or by naming the provider; a plain AES request can
        // still go to another provider.
        Security.addProvider(provider);
    }

    @AfterClass
    public static void noDeviceKeyStore() {
        // Removed by name so later test classes in the same JVM do not reach these classes.
        Security.removeProvider("AndroidKeyStore");
    }

    @Test
    public void fingerprintUnlocksThroughTheReaderAndLocksAfterFiveFailures() {
        Application app = RuntimeEnvironment.getApplication();
        // Set up here because this class does not extend AppTestSupport.
        ContextHolder.init(app);
        ToastUtils.init();
        // The feature flag, hardware, enrolment and secure keyguard are all set before the
        // activity starts.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager reader = Shadow.extract(app.getSystemService(FingerprintManager.class));
        reader.setIsHardwareDetected(true);
        reader.setHasEnrolledFingerprints(true);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);

        FingerPrintActivity activity = Robolectric.buildActivity(FingerPrintActivity.class).setup().get();
        // The first click starts a scan; the successful callback turns the setting on.
        activity.findViewById(R.id.iv_finger_print).performClick();
        reader.authenticationSucceeds();
        assertTrue(ApSharePreferenceManager.isOpenFingerPrint());

        // With the setting on, the click opens a scan dialog, kept here to check it across
        // failures.
        activity.findViewById(R.id.iv_finger_print).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Four failures leave the dialog open with the retry message.
        for (int failure = 1; failure <= 4; failure++) {
            reader.authenticationFails();
        }
        assertTrue(dialog.isShowing());
        assertEquals("输入密码有误，请重新输入正确的指纹密码", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        // The fifth failure closes the dialog, shows the lock toast and leaves the setting off.
        reader.authenticationFails();
        assertFalse(dialog.isShowing());
        assertEquals("提示指纹输入已被锁定", ShadowToast.getTextOfLatestToast());
        assertFalse(ApSharePreferenceManager.isOpenFingerPrint());
    }
}
