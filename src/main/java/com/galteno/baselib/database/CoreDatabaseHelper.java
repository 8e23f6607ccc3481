/*
 * Names the SQLite file and defines the schema, a single key_value table that SQLiteOpenHelper
 * creates when the file is first opened; the upgrade and downgrade callbacks do nothing.
 */
package com.galteno.baselib.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class CoreDatabaseHelper extends SQLiteOpenHelper {

  public static final String DATABASE_NAME    = "kv_core.db";

  public static final int DATABASE_VERSION    = 1;

  public static final String TAG = "CoreDatabaseHelper";

  /**
   * The primary key on key makes each key unique, so a second row with the same key is rejected.
   */
  private static final String KV_TABLE_CREATE =
      "CREATE TABLE key_value (key TEXT NOT NULL, value TEXT NOT NULL, " +
          "PRIMARY KEY(key))";

  public CoreDatabaseHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // Runs only when the database file does not exist yet.
    db.execSQL(KV_TABLE_CREATE);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

  }

  @Override
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

  }
}
