/*
 * Stores string values by key in the greenDAO SQLite database appDataGreen.db, through one shared
 * instance. The database and session are opened once, in the constructor. getData and saveData
 * query AppData rows by key, Base64-encoding values on write and decoding them on read. saveData
 * inserts, updates or deletes a row depending on whether the key exists and whether the value is
 * empty.
 */
package com.galteno.yss.common.api.data;

import android.text.TextUtils;

import com.galteno.yss.common.api.gdbean.AppData;
import com.galteno.yss.common.api.greendao.AppDataDao;
import com.galteno.yss.common.api.greendao.DaoMaster;
import com.galteno.yss.common.api.greendao.DaoSession;
import com.galteno.yss.launcher.application.OnecodeApplication;

import java.util.List;

import org.greenrobot.greendao.database.Database;

public class AppDatabaseManager {
    private static AppDatabaseManager instance;

    private DaoSession mDaoSession;

    public AppDatabaseManager() {
        setUpGreenDaoDatabase();
    }

    private void setUpGreenDaoDatabase() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(OnecodeApplication.getInstance().getApplicationContext(), "appDataGreen.db");
        Database db = helper.getWritableDb();
        mDaoSession = new DaoMaster(db).newSession();
    }



    /**
     * Every call synchronizes, so the first caller creates the instance and opens the database
     * while any concurrent callers wait.
     */
    public static AppDatabaseManager getInstance() {
        synchronized (AppDatabaseManager.class) {
            if (instance == null) {
                instance = new AppDatabaseManager();
            }
            return instance;
        }
    }

    /**
     * True when at least one row has this key.
     */
    public boolean isDataExit(String key) {
        List<AppData> infos = mDaoSession.getAppDataDao().queryBuilder().where(AppDataDao.Properties.Key.eq(key)).list();
        if (null != infos && infos.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Requires a row with this key to exist, since get(0) on an empty list throws
     * IndexOutOfBoundsException. With duplicate rows the first is returned.
     */
    public AppData queryByKey(String key){
        List<AppData> infos = mDaoSession.getAppDataDao().queryBuilder().where(AppDataDao.Properties.Key.eq(key)).list();
        return infos.get(0);
    }

    /**
     * Returns null when the key is absent. Base64.DEFAULT output ends with a line break, which
     * decode accepts, so stored "aGk=\n" decodes back to "hi".
     */
    public String getData(String key) {
        String value = null;
        if (isDataExit(key)) {
            List<AppData> list = mDaoSession.getAppDataDao().queryBuilder().where(AppDataDao.Properties.Key.eq(key)).list();
            AppData appData = list.get(0);
            value = new String(android.util.Base64.decode(appData.getValue().getBytes(), android.util.Base64.DEFAULT));
        }
        return value;
    }

    public void saveData(String key, String value) {
        if(!TextUtils.isEmpty(key)) {
            // A new key with an empty value stores nothing, and an existing key with an empty
            // value has its row deleted. Otherwise the Base64 text is inserted or updated.
            if (!isDataExit(key)) {
                if(!TextUtils.isEmpty(value)){
                    AppData appData = new AppData();
                    appData.setKey(key);
                    value = new String(android.util.Base64.encode(value.getBytes(), android.util.Base64.DEFAULT));

                    appData.setValue(value);
                    mDaoSession.getAppDataDao().insert(appData);
                }
            } else {
                AppData appData = queryByKey(key);
                if(!TextUtils.isEmpty(value)) {
                    value = new String(android.util.Base64.encode(value.getBytes(), android.util.Base64.DEFAULT));
                    appData.setValue(value);
                    mDaoSession.update(appData);
                } else {
                    mDaoSession.delete(appData);
                }
            }
        }
    }
}
