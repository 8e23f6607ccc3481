/*
 * Opens a separate greenDAO database file, rpcGreen.db, using the launcher application context. It
 * hands out the session through a lazily created shared instance, and callers get their DAOs from
 * getmDaoSession because there are no query helpers here.
 */
package com.galteno.yss.launcher.data;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.galteno.yss.common.api.greendao.DaoMaster;
import com.galteno.yss.common.api.greendao.DaoSession;

import org.greenrobot.greendao.database.Database;

public class DatabaseHelper {

    private DaoSession mDaoSession;
    /**
     * Despite its name, this is the database file name passed to DevOpenHelper, not a table name.
     */
    private static final String TABLE_NAME = "rpcGreen.db";
    private static DatabaseHelper instance;

    private void setUpGreenDaoDatabase() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(LauncherApplicationAgent.getInstance().
                getApplicationContext(), TABLE_NAME);
        Database db = helper.getWritableDb();
        mDaoSession = new DaoMaster(db).newSession();
    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }

    public DatabaseHelper() {
        setUpGreenDaoDatabase();
    }

    /**
     * Builds the helper, and so opens the database, on the first call. Later calls return the same
     * object.
     */
    public static synchronized DatabaseHelper getHelper() {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper();
                }
            }
        }
        return instance;
    }
}
