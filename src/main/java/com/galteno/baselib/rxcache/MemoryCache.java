package com.galteno.baselib.rxcache;

/**
 * @des: 内存缓存
 */
public interface MemoryCache {
    /**
     * 查询key 是否存在
     *
     * @param key
     * @return
     */
    boolean containsKey(String key);

    /**
     * 删除对应key
     *
     * @param key
     */
    boolean delete(String key);

    /**
     * 根据key来设置缓存
     *
     * @param key
     * @param object
     * @param <T>
     */
    <T> void put(String key, Object object) ;

    /**
     * 根据key来获取缓存数据
     *
     * @param key
     * @param clazz
     * @param <T>
     * @return
     */
    <T> T get(String key, Class<T> clazz);
}
