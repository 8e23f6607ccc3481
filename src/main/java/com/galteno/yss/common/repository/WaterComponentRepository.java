/*
 * Caches floor data and floor version info per floor id through RxCache, keyed as a prefix plus
 * the floor id. Reads are asynchronous: each get subscribes to the cache observable and reports
 * through a callback, loadDataSucceed on emission and loadDataFailed on error. Writes record each
 * key in one of two in-memory lists so reset can delete exactly those keys; keys written before
 * this instance existed are not listed and so are not deleted by reset. The class is a lazily
 * created process singleton, and the context given on first creation is kept for all later calls.
 */
package com.galteno.yss.common.repository;

import android.content.Context;

import com.galteno.baselib.rxcache.RxCache;
import com.galteno.yss.launcher.bean.response.FloorInfoResponse;
import com.galteno.yss.launcher.bean.response.FloorVersionInfoResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class WaterComponentRepository implements Repository {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile WaterComponentRepository repository;

    /**
     * 上下文
     */
    private Context context;

    /**
     * Keys saved during this instance's life; reset deletes each one from the cache and then
     * clears the list.
     */
    private List<String> floorInfos = new ArrayList<String>();

    private List<String> floorVersionInfos = new ArrayList<String>();

    private WaterComponentRepository(Context context) {
        this.context = context;
    }

    /**
     * 获取本地的楼层的版本信息
     */
    public void getLocalFloorVersionInfo(String floorId, final FloorVersionCallBack callBack) {
        String key = versionInfoKey(floorId);
        // If the cache completes without emitting, neither callback runs, because onComplete does
        // nothing.
        RxCache.getInstance(context).get(key, FloorVersionInfoResponse.class).subscribe(new Observer<FloorVersionInfoResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FloorVersionInfoResponse floorVersionInfoResponse) {
                // A null callback is allowed; the result is then dropped.
                if (callBack != null) {
                    callBack.loadDataSucceed(floorVersionInfoResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callBack != null) {
                    callBack.loadDataFailed();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Example: floor id 12 gives key floor_version_12; a null id gives floor_version_null, which
     * still works as a key.
     */
    private String versionInfoKey(String floorId) {
        return "floor_version_" + floorId;
    }

    private String floorInfoKey(String floorId) {
        return "floor_info_" + floorId;
    }

    /**
     * 从本地获取楼层数据
     */
    public void getLocalFloorInfo(final String floorId, final FloorInfoCallBack callBack) {
        // Same flow as getLocalFloorVersionInfo, but typed to FloorInfoResponse under the
        // floor_info_ key.
        String key = floorInfoKey(floorId);
        RxCache.getInstance(context).get(key,
                FloorInfoResponse.class).subscribe(new Observer<FloorInfoResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FloorInfoResponse floorInfoResponse) {
                if (callBack != null) {
                    callBack.loadDataSucceed(floorInfoResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callBack != null) {
                    callBack.loadDataFailed();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 存储楼层的版本信息
     */
    public void saveFloorVersionInfo(String floorId, FloorVersionInfoResponse response) {
        String key = versionInfoKey(floorId);
        // Only the first save per floor id is written; later versions for that id are ignored
        // until reset clears the list, so the cache keeps the first version seen.
        if (!floorVersionInfos.contains(key)) {
            floorVersionInfos.add(key);
            RxCache.getInstance(context).save(key, response);
        }
    }

    /**
     * 存储楼层的数据
     */
    public void saveFloorInfo(String floorId, FloorInfoResponse response) {
        String key = floorInfoKey(floorId);
        // Unlike saveFloorVersionInfo, data is written on every call; the list only records the
        // key once, so reset deletes it once.
        if (!floorInfos.contains(key)) {
            floorInfos.add(key);
            RxCache.getInstance(context).save(key, response);
        } else {
            RxCache.getInstance(context).save(key, response);
        }
    }

    @Override
    public void reset() {
        // Deletes each tracked key from the cache, then empties both lists so the next save for
        // any floor id is written again.
        for (String floorInfoKey : floorVersionInfos) {
            RxCache.getInstance(context).delete(floorInfoKey);
        }
        for (String floorInfoKey : floorInfos) {
            RxCache.getInstance(context).delete(floorInfoKey);
        }
        floorVersionInfos.clear();
        floorInfos.clear();
    }

    /**
     * The unsynchronized first check skips locking once the instance exists; the second check
     * inside the lock stops two threads from both constructing. Context arguments after the first
     * call are ignored.
     */
    public static WaterComponentRepository getInstance(Context context) {
        if (repository == null) {
            synchronized (WaterComponentRepository.class) {
                if (repository == null) {
                    repository = new WaterComponentRepository(context);
                }
            }
        }

        return repository;
    }

    /**
     * 获取瀑布流本地楼层版本信息回调
     */
    public static interface FloorVersionCallBack {

        void loadDataSucceed(FloorVersionInfoResponse response);

        void loadDataFailed();
    }

    /**
     * 获取瀑布流本地楼层数据回调
     */
    public static interface FloorInfoCallBack {

        void loadDataSucceed(FloorInfoResponse response);

        void loadDataFailed();
    }
}
