/*
 * Opens the database on the first subclass construction and shares its writable and read-only
 * handles through static fields.
 */
package com.galteno.baselib.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

abstract class AbstractDao {

  static SQLiteDatabase database;
  static SQLiteDatabase databaseRO;

  AbstractDao(Context context) {
    // Only the first construction opens the database; the context passed to later constructions is
    // ignored.
    if (database == null) {
      CoreDatabaseHelper dbHelper = new CoreDatabaseHelper(context);
      database = dbHelper.getWritableDatabase();
      databaseRO = dbHelper.getReadableDatabase();
    }
  }
}
