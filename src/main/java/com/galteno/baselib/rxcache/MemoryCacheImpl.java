/*
 * Keeps cache entries in memory as JSON strings inside an LruCache, serializing on put and
 * deserializing on every get, so each read yields a new object built from the stored text.
 */
package com.galteno.baselib.rxcache;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import com.galteno.baselib.utils.GSONUtil;
import com.galteno.baselib.utils.JSONUtil;

public class MemoryCacheImpl implements MemoryCache {

    private Context context;
    private LruCache<String, String> lruCache;
    /**
     * Because sizeOf returns the string length, this limit counts characters of JSON (5,242,880),
     * not bytes, and empty strings count as size 0.
     */
    private static final int MAX_CACHE_SIZE = 5 * 1024 * 1024; //缓存内存空间大小5M

    public MemoryCacheImpl(Context context) {
        this.context = context;
        lruCache = new LruCache<String, String>(MAX_CACHE_SIZE) {
            @Override
            protected int sizeOf(String key, String value) {
                if (!TextUtils.isEmpty(value)) {
                    return value.length();
                }
                return 0;
            }
        };
    }

    public boolean containsKey(String key) {

        // LruCache.get also marks the entry as most recently used, so a plain existence check
        // delays its eviction.
        return lruCache.get(key) != null;
    }

    public boolean delete(String key) {

        // True only when a non-empty value was removed; a missing key gives false.
        return !TextUtils.isEmpty(lruCache.remove(key));
    }


    public <T> void put(String key, Object object) {

        lruCache.put(key, GSONUtil.object2Json(object));

    }


    public <T> T get(String key, Class<T> clazz) {
        if (!TextUtils.isEmpty(key) && clazz != null) {
            String json = lruCache.get(key);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return JSONUtil.json2Bean(json, clazz);

        }
        return null;
    }


}
