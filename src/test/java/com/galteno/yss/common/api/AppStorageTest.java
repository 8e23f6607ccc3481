/*
 * Checks two storage layers under Robolectric: the database-backed key/value store reached through
 * AppDatabaseManager, and the preferences AppAgent returns for a name, which wrap the platform
 * preferences file of the same name. The second test writes through the wrapper and then reads the
 * raw file to see that the stored form differs. It then overwrites one raw entry with text that is
 * not the wrapper's format and reads it back through the wrapper.
 */
package com.galteno.yss.common.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.galteno.yss.common.api.data.AppDatabaseManager;
import com.galteno.yss.common.api.secure.SecuredPreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStorageTest {

    @Test
    public void greenDaoStoreSavesUpdatesAndDeletes() {
        AppDatabaseManager db = AppDatabaseManager.getInstance();
        db.saveData("city", "长沙");
        assertEquals("长沙", db.getData("city"));
        db.saveData("city", "株洲");
        assertEquals("株洲", db.getData("city"));
        // Saving an empty string does not store an empty value: the next read gives null.
        db.saveData("city", "");
        assertNull(db.getData("city"));
    }

    @Test
    public void securePreferencesKeepValuesEncryptedAndRecoverFromBadData() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences sp = AppAgent.getInstance(context).getSharedPreferences("setting");
        assertTrue(sp instanceof SecuredPreferenceStore);
        sp.edit().putString("gesturePwd", "1234").putInt("curEx", 3).commit();
        assertEquals("1234", sp.getString("gesturePwd", null));
        assertEquals(3, sp.getInt("curEx", 0));
        // Mode 0 is MODE_PRIVATE. This opens the same file without the wrapper, so values come
        // back exactly as stored.
        SharedPreferences plain = context.getSharedPreferences("setting", 0);
        // The default is the written value, so this fails both when the raw entry holds the plain
        // text and when the key is absent under that name.
        assertNotEquals("1234", plain.getString("gesturePwd", "1234"));

        // a value that does not decrypt gives the default, and DefaultRecoveryHandler wipes the store
        plain.edit().putString("gesturePwd", "bm90IGVuY3J5cHRlZA==").commit();
        assertEquals("none", sp.getString("gesturePwd", "none"));
        // Checking a key other than the corrupted one is what tells a full wipe from a reset of
        // the single entry.
        assertFalse(plain.contains("curEx"));
    }
}
