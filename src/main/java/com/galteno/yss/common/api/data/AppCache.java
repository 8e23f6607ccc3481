/*
 * Provides the app's in-process cache through a lazily created, double-checked singleton. It has
 * three layers: a size-bounded LruCache of strings for H5 data, an unbounded HashMap of arbitrary
 * objects, and persistent key-value storage delegated to AppDatabaseManager. putCache and getCache
 * write through and read back across the map and that storage. The Native2H5 and 2Native helpers
 * wrap a value in a JSON object with key and data fields on the way in, and return only the data
 * part as JSON text on the way out. It also keeps a weakly referenced H5BridgeContext, session and
 * image-URL strings, and a chinaLifeState flag persisted via AppPreference.
 */
package com.galteno.yss.common.api.data;

import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.galteno.yss.common.api.AppAgent;
import com.galteno.yss.launcher.application.OnecodeApplication;
import com.galteno.yss.launcher.bean.response.UserInfoResponse;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class AppCache {

    private final static String TAG = "AppCache";

    private static volatile AppCache instance;
    /**
     * Capacity of the H5 LruCache in the units sizeOf returns, i.e. characters: 5 * 1024 * 1024 =
     * 5,242,880.
     */
    private static final int MAX_CACHE_SIZE = 1024 * 1024 * 5;

    /**
     * The volatile instance lets the unlocked first check skip the lock once the cache exists. The
     * second check inside the lock stops two racing threads from each creating one.
     */
    public static AppCache getInstance() {
        if (instance == null) {
            synchronized (AppCache.class) {
                if (instance == null) {
                    instance = new AppCache();
                }
            }
        }
        return instance;
    }

    private AppCache() {
    }
    // 存h5Cache数据
    private LruCache<String, String> h5CacheMap = new LruCache<String, String>(MAX_CACHE_SIZE) {
        // Weights each entry by string length, so a 1,000-character value uses 1,000 of the
        // 5,242,880 units. Once the total exceeds that, least recently used entries are evicted. A
        // null or empty value weighs 0.
        @Override
        protected int sizeOf(String key, String value) {
            if (!TextUtils.isEmpty(value)) {
                return value.length();
            }
            return 0;
        }
    };

    // save the object,such as list,etc.
    private HashMap<String, Object> fixedCacheMap = new HashMap<String, Object>();

    private String sessionID;

    //存贮登陆状态下的用户信息
    private volatile UserInfoResponse userBean;

    public void setUserBean(UserInfoResponse sUserBean) {

        userBean = sUserBean;
    }

    public UserInfoResponse getUserBean() {

        return userBean;
    }

    /**
     * Clears only this class's user and session id; it does not change what isLogin reports.
     */
    public void logoout() {

        setUserBean(null);
        setSessionID("");
    }

    public boolean isLogin() {

        // Login state is taken from AppAgent's current user, which is non-null when logged in;
        // userBean here plays no part.
        return AppAgent.getInstance(OnecodeApplication.getInstance().getApplicationContext()).isLogin();
    }

    ////------------------------------内存H5Cache方法(H5 key------------------------
    public void setH5MemoryCache(String key, String data) {
        // Ignores an empty key. Empty or null data removes the key instead of storing it, so the
        // LRU never holds empty strings.
        if (!TextUtils.isEmpty(key) && null != h5CacheMap) {
            if (TextUtils.isEmpty(data)) {
                h5CacheMap.remove(key);
            } else {
                h5CacheMap.put(key, data);
            }
        }
    }

    public String getH5MemoryCache(String key) {
        String result = null;
        if (!TextUtils.isEmpty(key) && null != h5CacheMap) {
            result = h5CacheMap.get(key);
        }
        return result;
    }

    public <T> void setNative2H5MemoryCache(String key, T value) {
        // Wraps the value in a JSON object with key and data fields before storing its text in the
        // LRU; the 2Native readers unwrap only data.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("key", key);
        jsonObject.put("data", value);
        setH5MemoryCache(key, jsonObject.toJSONString());
    }

    /**
     * Returns null when the key is absent. Otherwise it returns the data field re-serialized as
     * JSON text, so stored data "abc" comes back as "\"abc\"" with quotes, and 5 as "5".
     */
    public String getH5MemoryCache2Native(String key) {
        if (getH5MemoryCache(key) == null) {
            return null;
        }
        JSONObject jsonObject = JSON.parseObject(getH5MemoryCache(key));
        String data = null;
        if (jsonObject != null) {
            data = JSON.toJSONString(jsonObject.get("data"));
        }
        return data;
    }

    /**
     * Parses the JSON text from getH5MemoryCache2Native into resultClass, e.g. data {"name":"a"}
     * into a bean with a name property.
     */
    public <T> T getH5MemoryCache2Native(String key, Class<T> resultClass) {
        if (getH5MemoryCache2Native(key) == null) {
            return null;
        }
        return JSON.parseObject(getH5MemoryCache2Native(key), resultClass);
    }
    ////------------------------------内存H5Cache方法------------------------

    /**
     * -------------------------cache data方法(key-value-----------------------
     */
    public void putCache(String key, String data, boolean isPutFileCache) {
        // The object always goes into the memory map; storage is written only when isPutFileCache
        // is true.
        if (!TextUtils.isEmpty(key)) {
            putObject(key, data);
            if (isPutFileCache) {
                putStorageData(key, data);
            }
        }
    }

    public void putCache(String key, Object data, boolean isPutFileCache) {
        if (!TextUtils.isEmpty(key)) {
            putObject(key, data);
            if (isPutFileCache) {
                try {
                    // A null object is persisted as an empty string, which saveData treats as
                    // deleting an existing row and as a no-op for a new key.
                    if (data == null) {
                        putStorageData(key, "");
                    } else {
                        String result = JSONObject.toJSONString(data);
                        putStorageData(key, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads memory first, and reads storage only on a miss when isGetFromFileCache is true; a
     * storage hit is not copied back to memory. The cast requires any memory entry under this key
     * to be a String.
     */
    public String getCache(String key, boolean isGetFromFileCache) {
        String result = null;
        if (!TextUtils.isEmpty(key)) {
            result = (String) getObject(key);
            if (result == null && isGetFromFileCache) {
                result = getStorageData(key);
            }
        }
        return result;
    }

    public <T> T getCache(String key, Class<T> resultClass, boolean isGetFromCache) {

        T result = null;
        if (!TextUtils.isEmpty(key)) {
            Object cached = getObject(key);
            // A memory hit is used only when its class equals resultClass exactly, so a subclass
            // instance or any other type yields null.
            if (cached != null && resultClass != null && cached.getClass() == resultClass) {
                result = (T) cached;
            }

            // Storage is consulted only when memory has no entry at all, so a memory entry of the
            // wrong type returns null without reading storage. A parsed storage hit is put into
            // memory for later calls.
            if (cached == null && isGetFromCache) {
                try {
                    String jsonStr = getStorageData(key);
                    if (!TextUtils.isEmpty(jsonStr)) {
                        result = JSONObject.parseObject(jsonStr, resultClass);
                        putObject(key, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
    /**
     * -------------------------cache data方法(key-value----------------------
     */

    /**
     * -------------------------存取GreenDBData(key-value----------------------
     */

    public void putStorageData(String key, String data) {

        // Empty keys are dropped; AppDatabaseManager Base64-encodes the value, and an empty value
        // deletes an existing row.
        if (!TextUtils.isEmpty(key)) {
            AppDatabaseManager.getInstance().saveData(key, data);
        }
    }

    public String getStorageData(String key) {
        if (!TextUtils.isEmpty(key)) {
            return AppDatabaseManager.getInstance().getData(key);
        }
        return null;
    }

    /**
     * Storage counterpart of setNative2H5MemoryCache: the wrapped JSON is persisted instead of
     * kept in the LRU.
     */
    public <T> void setNative2H5StorageCache(String key, T value) {
        JSONObject json = new JSONObject();
        json.put("key", key);
        json.put("data", value);
        putStorageData(key, json.toJSONString());
    }

    /**
     * Mirrors getH5MemoryCache2Native but reads from storage, returning the data field as JSON
     * text or null when absent.
     */
    public String getH5StorageCache2Native(String key) {
        if (getStorageData(key) == null) {
            return null;
        }
        JSONObject jsonObject = JSON.parseObject(getStorageData(key));
        String data = null;
        if (jsonObject != null) {
            data = JSON.toJSONString(jsonObject.get("data"));
        }
        return data;
    }
    /**
     * -------------------------存取GreenDBData(key-value----------------------
     */

    /**
     * 存储H5的bridgecontext（弱引用）
     **/
    private WeakReference<H5BridgeContext> h5BridgeContextWeakReference;

    /**
     * A null context is ignored and keeps the previous reference; otherwise the old reference is
     * cleared and replaced.
     */
    public void setH5BridgeContext(H5BridgeContext context) {
        if (context != null) {
            if (null != h5BridgeContextWeakReference) {
                h5BridgeContextWeakReference.clear();
                h5BridgeContextWeakReference = null;
            }
            h5BridgeContextWeakReference = new WeakReference<H5BridgeContext>(context);
        }
    }

    /**
     * Returns null if nothing was set or the referenced context has been garbage-collected, since
     * only a weak reference is held.
     */
    public H5BridgeContext getH5BridgeContext() {
        if (h5BridgeContextWeakReference != null) {
            return h5BridgeContextWeakReference.get();
        }
        return null;
    }

    /**
     * ------------------------pass the object in memory------------------------
     */
    public void putObject(String key, Object obj) {
        // Unlike the LRU, this map has no size bound and accepts null values; entries stay until
        // overwritten.
        if (null != fixedCacheMap && !TextUtils.isEmpty(key)) {
            fixedCacheMap.put(key, obj);
        }
    }

    public Object getObject(String key) {
        if (!TextUtils.isEmpty(key)) {
            return fixedCacheMap.get(key);
        } else {
            return null;
        }
    }

    /**
     * Keys by fully qualified class name, so putObject(Foo.class, x) and
     * putObject(Foo.class.getName(), x) share one entry.
     */
    public void putObject(Class clz, Object obj) {
        if (clz != null) {
            putObject(clz.getName(), obj);
        }
    }

    public <T> T getObject(Class<T> clz) {
        // The cast is unchecked, so a value of another type stored under the class name fails only
        // where the caller uses the result.
        return clz != null ? (T) getObject(clz.getName()) : null;
    }
    /**
     * ------------------------pass the object in memory------------------------
     */

    private String MPSImageUrl;

    public void setMPSImageUrl(String url) {
        // Empty URLs are ignored, keeping the previous URL.
        if (!TextUtils.isEmpty(url)) {
            MPSImageUrl = url;
        }
    }

    public String getMPSImageUrl() {
        return MPSImageUrl;
    }

    private String PBImageUrl;

    public void setPBImageUrl(String url) {
        // Empty URLs are ignored, keeping the previous URL.
        if (!TextUtils.isEmpty(url)) {
            PBImageUrl = url;
        }
    }

    public String getPBImageUrl() {
        return PBImageUrl;
    }

    // 存session
    public void setSessionID(String id) {
        sessionID = id;
    }
    public String getSessionID() {
        // Never returns null: an unset session id reads as an empty string.
        return sessionID == null ? "" : sessionID;
    }

    //是否是G功能标记
    private String myServiceFlag;
    //是否是智能服务标记
    private String smartServiceFlag;

    //中维产品标识
    private String chinaLifeState;
    public String getChinaLifeState() {
        // Returns "N" when not logged in, without reading or changing the stored value.
        if(!isLogin()) {
            return "N";
        }
        // Loaded from AppPreference once, defaulting to "N", then served from the field.
        if(chinaLifeState == null){
            chinaLifeState = AppPreference.getInstance().getSharePreferences("chinaLifeState", "N");
        }
        return chinaLifeState;
    }
    public void setChinaLifeState(String code) {
        // null is normalized to "N" before being kept in memory and persisted.
        if(code == null){
            chinaLifeState = "N";
        }else {
            chinaLifeState = code;
        }
        AppPreference.getInstance().setSharedPreferences("chinaLifeState", chinaLifeState);
    }

    private Boolean guideHome = null;

}
