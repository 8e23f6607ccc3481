/*
 * Combines a memory cache and a disk cache into one two-level store: lookups try memory first and
 * fall back to disk, while writes and deletes go to memory and then to disk. RxCache reaches it
 * only through the static get factory, and the two cache objects it holds stay fixed for its
 * lifetime. Writes and deletes are sent off as RxJava streams whose results and errors are
 * dropped, so callers learn nothing about how they ended. Reads return a cold Observable that
 * repeats the lookup on each subscription.
 */
package com.galteno.baselib.rxcache;

import com.galteno.baselib.rxjava.RxSchedulerHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

public class CacheDelegate {

    private DiskCache mDiskCache;
    private MemoryCache mMemoryCache;

    public static CacheDelegate get(DiskCache diskCache, MemoryCache memoryCache) {
        return new CacheDelegate(diskCache, memoryCache);
    }


    private CacheDelegate(DiskCache diskCache, MemoryCache memoryCache) {
        mDiskCache = diskCache;
        mMemoryCache = memoryCache;
    }

    /**
     * 校验key是否存储
     *
     * @param key
     * @return
     */
    public boolean containsKey(String key) {
        // A memory hit returns at once, so the disk store is queried only when memory lacks the
        // key.
        return mMemoryCache.containsKey(key) ? true : mDiskCache.containsKey(key);
    }

    /** Deletes and writes answer nothing. */
    private static final Consumer<String> IGNORE_RESULT = new Consumer<String>() {
        @Override
        public void accept(String s) throws Exception {
        }
    };

    /** A failed delete or write may leave the disk level out of step with memory; it is not raised. */
    private static final Consumer<Throwable> IGNORE_FAILURE = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
        }
    };

    /**
     * 根据key，移除缓存数据
     *
     * @param key
     */
    public void delete(final String key) {
        // Nothing runs until the subscribe at the end, and each call builds and subscribes one new
        // stream after passing it through RxSchedulerHelper.io_main().
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                mMemoryCache.delete(key);
                mDiskCache.delete(key);
            }
        }).compose(RxSchedulerHelper.io_main()).subscribe(IGNORE_RESULT, IGNORE_FAILURE);
    }

    /**
     * 存储数据
     *
     * @param key
     * @param object
     */
    public void save(final String key, final Object object) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Memory is written before disk, so a disk save that throws still leaves the value
                // readable from memory in this process.
                mMemoryCache.put(key, object);
                mDiskCache.save(key, object);
            }
        }).compose(RxSchedulerHelper.io_main()).subscribe(IGNORE_RESULT, IGNORE_FAILURE);
    }

    /**
     * 通过key获取数据
     *
     * @param key
     * @param clazz
     * @param <T>
     * @return
     */

    public <T> Observable<T> get(final String key, final Class<T> clazz) {

        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                // A disk hit is returned as it is and is not copied back into memory, so a key
                // found only on disk is read from disk every time.
                T obj = mMemoryCache.get(key, clazz);
                if (obj == null) {
                    obj = mDiskCache.get(key, clazz);
                }
                if (obj != null) {
                    emitter.onNext(obj);
                    emitter.onComplete();
                } else {
                    // A miss on both levels arrives as onError with a NullPointerException rather
                    // than as an empty stream, so subscribers need an error handler to see it.
                    emitter.onError(new NullPointerException("no storage data"));
                    emitter.onComplete();
                }
            }
        });
    }
}
