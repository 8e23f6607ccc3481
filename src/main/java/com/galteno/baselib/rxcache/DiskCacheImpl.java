/*
 * Persists cache entries as JSON strings in the KeyValueHelper store: GSONUtil turns objects into
 * JSON on save and JSONUtil rebuilds them on get. Every call fetches the store through
 * KeyValueHelper.getInstance with the held context.
 */
package com.galteno.baselib.rxcache;

import android.content.Context;
import android.text.TextUtils;

import com.galteno.baselib.database.KeyValueHelper;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.baselib.utils.JSONUtil;

public class DiskCacheImpl implements DiskCache {
    private Context context;

    public DiskCacheImpl(Context context) {
        this.context = context;
    }


    public boolean containsKey(String key) {
        return KeyValueHelper.getInstance(context).containsKey(key);
    }

    public boolean delete(String key) {

        return KeyValueHelper.getInstance(context).delete(key);
    }


    public <T> void save(String key, Object object) {
        KeyValueHelper.getInstance(context).save(key, GSONUtil.object2Json(object));
    }


    public <T> T get(String key, Class<T> clazz) {
        // An empty key or a null class returns null without reading the store.
        if (!TextUtils.isEmpty(key) && clazz != null) {
            return JSONUtil.json2Bean(KeyValueHelper.getInstance(context).get(key), clazz);
        }
        return null;
    }


}
