/*
 * Checks RxCache's two storage levels. A bean saved through the shared instance reaches SQLite. A
 * newly built cache reads it back from disk. The shared cache still serves it from memory after
 * the SQLite row is deleted. A key that was never saved ends in an error. The await helper
 * subscribes and runs the main looper until a value or an error arrives.
 */
package com.galteno.baselib.rxcache;

import android.content.Context;

import com.galteno.baselib.database.KeyValueHelper;
import com.galteno.yss.AppTestSupport;
import com.galteno.yss.launcher.bean.response.FloorInfoResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RxCacheTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** get() answers on the main thread */
    private static <T> TestObserver<T> await(Observable<T> observable) {
        TestObserver<T> observer = observable.test();
        // Stops at the first value or error, so callers read values().get(0) or call assertError
        // afterwards. If neither comes within AppTestSupport's limit, an AssertionError is thrown.
        AppTestSupport.await(() -> observer.valueCount() + observer.errorCount() > 0);
        return observer;
    }

    @Test
    public void savedBeanIsReadBackFromSqliteAndFromMemory() throws Exception {
        FloorInfoResponse response = new FloorInfoResponse();
        response.success = true;
        response.data = new FloorInfoResponse.DataBean();
        response.data.title = "首页";
        response.data.content = "{\"components\":[]}";
        RxCache cache = RxCache.getInstance(context);
        cache.save("floor_info_home", response);
        KeyValueHelper sqlite = KeyValueHelper.getInstance(context);
        // Polls SQLite up to 500 times, 10 ms apart (about 5 s), for the written row before the
        // disk read below. If the row never appears, the loop just ends.
        for (int i = 0; i < 500 && !sqlite.containsKey("floor_info_home"); i++) {
            Thread.sleep(10);
        }

        // a new cache starts with an empty memory level, so this comes from SQLite
        FloorInfoResponse fromDisk = await(new RxCache.Builder(context).build().get("floor_info_home", FloorInfoResponse.class)).values().get(0);
        assertTrue(fromDisk.success);
        assertEquals("{\"components\":[]}", fromDisk.data.getContent());

        // Deleting the row, which must succeed, leaves only the shared instance's memory level
        // able to answer. The title read next therefore has to come from memory.
        assertTrue(sqlite.delete("floor_info_home"));
        FloorInfoResponse fromMemory = await(cache.get("floor_info_home", FloorInfoResponse.class)).values().get(0);
        assertEquals("首页", fromMemory.data.getTitle());
    }

    @Test
    public void missGivesNoStorageDataError() throws Exception {
        await(RxCache.getInstance(context).get("floor_info_none", FloorInfoResponse.class))
                .assertError(e -> e instanceof NullPointerException && "no storage data".equals(e.getMessage()));
    }
}
