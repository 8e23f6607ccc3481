/*
 * Stores string values by key in a greenDAO database named appDataGreen.db, and each value is kept
 * Base64-encoded. A lazily created shared instance opens the writable database when it is
 * constructed. isDataExit tests whether a key is present, getData decodes the first matching row,
 * and saveData inserts, updates or deletes a row depending on whether the key exists and whether
 * the content is empty.
 */
package com.galteno.yss.launcher.data;

import android.text.TextUtils;
import android.util.Base64;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.galteno.yss.common.api.gdbean.AppData;
import com.galteno.yss.common.api.greendao.AppDataDao;
import com.galteno.yss.common.api.greendao.DaoMaster;
import com.galteno.yss.common.api.greendao.DaoSession;

import java.util.List;

import org.greenrobot.greendao.database.Database;

public class AppDatabaseManager {
    private DaoSession mDaoSession;
    private static AppDatabaseManager instance;

    private void setUpGreenDaoDatabase() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(LauncherApplicationAgent.getInstance().
                getApplicationContext(), "appDataGreen.db");
        Database db = helper.getWritableDb();
        mDaoSession = new DaoMaster(db).newSession();
    }

    public AppDatabaseManager() {
        setUpGreenDaoDatabase();
    }

    /**
     * Creates the manager on the first call, which opens the database then. Later calls return the
     * same object.
     */
    public static synchronized AppDatabaseManager getInstance() {
        if (instance == null) {
            synchronized (AppDatabaseManager.class) {
                if (instance == null) {
                    instance = new AppDatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true when at least one row's Key column equals itemId.
     */
    public boolean isDataExit(String itemId) {
        List<AppData> list = mDaoSession.getAppDataDao().queryBuilder()
                .where(AppDataDao.Properties.Key.eq(itemId)).list();
        return (list != null && list.size() > 0);
    }

    /**
     * Returns the first matching row. get(0) throws when no row matches, so a caller should check
     * isDataExit first, as saveData does.
     */
    public AppData queryByKey(String itemId) {
        List<AppData> typeDetailBeanList = mDaoSession.getAppDataDao().queryBuilder().where(AppDataDao.Properties.Key.eq(itemId)).list();
        return typeDetailBeanList.get(0);
    }

    /**
     * Queries the key twice, once to test that it exists and once to fetch the row, and returns
     * null for a missing key. Decoding uses the platform default charset, the same one saveData
     * uses when encoding. For example, a stored value aGk= decodes to hi.
     */
    public String getData(String key) {
        if (isDataExit(key)) {
            AppData typeDetailBean = mDaoSession.getAppDataDao().queryBuilder().where(AppDataDao.Properties.Key.eq(key)).list().get(0);
            byte[] bytesValue = Base64.decode(typeDetailBean.getValue().getBytes(), Base64.DEFAULT);
            return new String(bytesValue);
        } else {
            return null;
        }

    }

    /**
     * An empty key does nothing. A new key with empty content writes nothing. A new key with
     * content inserts the encoded content. An existing key with content overwrites the old value.
     * An existing key with empty content deletes the row, so saving an empty string works as
     * removal.
     */
    public void saveData(String key, String content) {
        if (!TextUtils.isEmpty(key)) {
            if (!isDataExit(key)) {
                if (!TextUtils.isEmpty(content)) {
                    AppData typeDetailBean = new AppData();
                    typeDetailBean.setKey(key);
                    byte[] bytesValue = Base64.encode(content.getBytes(), Base64.DEFAULT);
                    typeDetailBean.setValue(new String(bytesValue));
                    mDaoSession.getAppDataDao().insert(typeDetailBean);
                }
            } else {
                AppData typeDetailBean = queryByKey(key);
                if (!TextUtils.isEmpty(content)) {
                    byte[] bytesValue = Base64.encode(content.getBytes(), Base64.DEFAULT);
                    typeDetailBean.setValue(new String(bytesValue));
                    mDaoSession.update(typeDetailBean);
                } else {
                    mDaoSession.delete(typeDetailBean);
                }
            }
        }
    }
}
