/*
 * Stores string values by key through KeyValueDao and rejects any key or value that contains a
 * single quote. Integer and long readers parse the stored text. The single instance keeps the
 * first context it receives and passes it to every KeyValueDao.getInstance call.
 */
package com.galteno.baselib.database;

import android.content.Context;

public class KeyValueHelper {

  private Context ctx;

  private static Object lock = new Object();

  private static KeyValueHelper instance;

  private KeyValueHelper(Context ctx) {
    this.ctx = ctx;
  }

  /**
   * Checks twice around the lock so that only one instance is built; later calls return that
   * instance whatever context they pass.
   */
  public static KeyValueHelper getInstance(Context ctx) {
    if (instance == null) {
      synchronized (lock) {
        if (instance == null) {
          instance = new KeyValueHelper(ctx);
        }
      }
    }
    return instance;
  }

  public boolean save(String key , String value) {
    // keys and values containing a single quote are rejected
    if (key.contains("'") || value.contains("'")) {
      return false;
    }

    saveOrUpdate(key , value);

    return true;
  }

  public boolean delete(String key) {
    if (key.contains("'")) {
      return false;
    }

    return KeyValueDao.getInstance(ctx).deleteKey(key);
  }

  public boolean containsKey(String key) {
    if (key.contains("'")) {
      return false;
    }

    return KeyValueDao.getInstance(ctx).containsKey(key);
  }

  public String get(String key) {
    if (key.contains("'")) {
      return null;
    }

    return KeyValueDao.getInstance(ctx).getValue(key);
  }

  /**
   * Returns null when the key is absent or contains a quote, or when the text is not a valid int,
   * such as "12a".
   */
  public Integer getInt(String key) {

    String value = this.get(key);

    Integer res = null;

    try {
      res = Integer.parseInt(value);
    } catch (Exception ignored) {}

    return res;
  }

  public Long getLong(String key) {

    String value = this.get(key);

    Long res = null;

    try {
      res = Long.parseLong(value);
    } catch (Exception ignored) {}

    return res;
  }

  private String[][] getAll() {

    String[][] values = KeyValueDao.getInstance(ctx).getAll();

    if (values.length == 0) {
      return null;
    }

    return values;
  }

  /**
   * Checks whether the key exists, then updates it or inserts it, so repeated saves of a key
   * replace its value.
   */
  private void saveOrUpdate(String key , String value) {
    if (KeyValueDao.getInstance(ctx).containsKey(key)) {
      KeyValueDao.getInstance(ctx).updateKey(key, value);
    } else {
      KeyValueDao.getInstance(ctx).addKey(key, value);
    }
  }
}
