/*
 * Exposes the two-level cache to the app: the Builder fills any DiskCache or MemoryCache left
 * unset with DiskCacheImpl and MemoryCacheImpl, and the resulting instance forwards every call to
 * one CacheDelegate. getInstance keeps a single process-wide instance built with both defaults,
 * while build() can also be called directly to get separate instances with custom levels. Only get
 * adds scheduling, through RxSchedulerHelper.io_main(), on top of what the delegate returns.
 */
package com.galteno.baselib.rxcache;

import android.content.Context;

import com.galteno.baselib.rxjava.RxSchedulerHelper;

import io.reactivex.Observable;

/**
 * @des: 内存与本地存储两级缓存的管理类
 */
public class RxCache {
    /**
     * volatile lets the unsynchronized first null check in getInstance see a fully built instance
     * that another thread published.
     */
    private static volatile RxCache cache;
    private Context context;
    private CacheDelegate cacheDelegate;

    /**
     * 创建Rxcache构造函数
     *
     * @param diskCache
     * @param memoryCache
     */
    private RxCache(DiskCache diskCache, MemoryCache memoryCache) {
        cacheDelegate = CacheDelegate.get(diskCache, memoryCache);
    }


    public static RxCache getInstance(Context context) {

        // Only the first call's context is used; later calls return the existing instance whatever
        // context they pass.
        if (cache == null) {
            synchronized (RxCache.class) {
                if (cache == null) {
                    cache = new RxCache.Builder(context).build();
                }
            }
        }
        return cache;
    }

    /**
     * 校验key是否存储
     *
     * @param key
     * @return
     */
    public boolean containsKey(String key) {
        return cacheDelegate.containsKey(key);
    }

    /**
     * 根据key，移除缓存数据
     *
     * @param key
     */
    public void delete(String key) {
        cacheDelegate.delete(key);
    }

    /**
     * 存储数据
     *
     * @param key
     * @param object
     */
    public void save(String key, Object object) {
        cacheDelegate.save(key, object);
    }

    /**
     * 通过key获取数据
     *
     * @param key
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Observable<T> get(String key, Class<T> clazz) {
        return cacheDelegate.get(key, clazz).compose(RxSchedulerHelper.<T>io_main());
    }


    /**
     * 通过Builder方式创建
     */
    public static class Builder {
        Context context;
        DiskCache mDiskCache;
        MemoryCache mMemoryCache;

        public Builder(Context context) {
            this.context = context;
        }


        /**
         * 自定义DiskCache
         *
         * @param diskCache
         * @return
         */
        public Builder setDiskCache(DiskCache diskCache) {
            this.mDiskCache = diskCache;
            return this;
        }

        /**
         * 自定义MemoryCache
         *
         * @param memoryCache
         * @return
         */
        public Builder setMemoryCache(MemoryCache memoryCache) {
            this.mMemoryCache = memoryCache;
            return this;
        }


        /**
         * Each call creates a new RxCache unrelated to the getInstance singleton, and levels
         * filled in here stay set on the Builder for later calls.
         */
        public RxCache build() {

            if (mDiskCache == null) {
                mDiskCache = new DiskCacheImpl(context);
            }
            if (mMemoryCache == null) {
                mMemoryCache = new MemoryCacheImpl(context);
            }
            return new RxCache(mDiskCache, mMemoryCache);
        }
    }

}
