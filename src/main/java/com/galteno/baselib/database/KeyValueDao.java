/*
 * Reads and writes string pairs in the key_value table through one shared instance. Reads go
 * through databaseRO and writes through database, both from AbstractDao. Each write reports
 * success as a boolean.
 */
package com.galteno.baselib.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * key_value 表的读写, 值都以参数传入
 */
public class KeyValueDao extends AbstractDao {

  private static final String TABLE = "key_value";

  private static KeyValueDao instance;

  private KeyValueDao(Context context) {
    super(context);
  }

  /**
   * Only the first caller's Context reaches the constructor; contexts passed in later calls are
   * ignored.
   */
  public static synchronized KeyValueDao getInstance(Context context) {
    if (instance == null) {
      instance = new KeyValueDao(context);
    }
    return instance;
  }

  public boolean containsKey(String key) {
    // A row whose value is SQL NULL also reads as absent here.
    return getValue(key) != null;
  }

  /**
   * Null when the key is absent.
   */
  public String getValue(String key) {
    Cursor cursor = databaseRO.query(TABLE, new String[]{"value"}, "key = ?", new String[]{key}, null, null, null);
    try {
      // If several rows share the key, the first row the cursor returns wins.
      return cursor.moveToFirst() ? cursor.getString(0) : null;
    } finally {
      cursor.close();
    }
  }

  /**
   * Each row is {key, value}.
   */
  public String[][] getAll() {
    Cursor cursor = databaseRO.query(TABLE, new String[]{"key", "value"}, null, null, null, null, null);
    try {
      // Sized from the row count, so an empty table gives a zero-length array, not null.
      String[][] values = new String[cursor.getCount()][];
      for (int i = 0; cursor.moveToNext(); i++) {
        values[i] = new String[]{cursor.getString(0), cursor.getString(1)};
      }
      return values;
    } finally {
      cursor.close();
    }
  }

  public boolean deleteKey(String key) {
    // True if at least one row matched; every row with that key is removed.
    return database.delete(TABLE, "key = ?", new String[]{key}) > 0;
  }

  public boolean updateKey(String key, String value) {
    ContentValues values = new ContentValues();
    values.put("value", value);
    // Returns false when the key does not exist; it never inserts, so new keys need addKey.
    return database.update(TABLE, values, "key = ?", new String[]{key}) > 0;
  }

  public boolean addKey(String key, String value) {
    ContentValues values = new ContentValues();
    values.put("key", key);
    values.put("value", value);
    // insert returns -1 when the row is rejected; whether a duplicate key is rejected depends on
    // the table's constraints.
    return database.insert(TABLE, null, values) != -1;
  }
}
