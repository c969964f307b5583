/*
 * Keeps a process-wide in-memory map from a key string to a response message, which static methods
 * fill and read. A ConcurrentHashMap lets threads put and get without extra locking. The nested
 * interfaces describe callbacks and a get/put/remove cache contract, but nothing here implements
 * them.
 */
package com.android.lzlj.common;

import com.android.lzlj.sdk.http.msg.AbstractResponseMsg;

import java.util.concurrent.ConcurrentHashMap;

public class GlobalCache {

    private static ConcurrentHashMap<String, AbstractResponseMsg> localMemoCache = new ConcurrentHashMap<>();

    public static void putLocalMemoCache(String key, AbstractResponseMsg abstractResponseMsg) {
        GlobalLog.d(TAG, "putLocalMemoCache key : " + key);
        // ConcurrentHashMap throws NullPointerException for a null key or message, and a repeated
        // key replaces the earlier entry.
        localMemoCache.put(key, abstractResponseMsg);
    }

    public static AbstractResponseMsg getLocalMemoCache(String key) {
        GlobalLog.d(TAG, "getLocalMemoCache key : " + key);
        // Returns null when the key was never stored.
        return localMemoCache.get(key);
    }

    private static final String TAG = "GlobalCache";

    public static interface LoadDataFromCacheListener {
        void loadFinish(AbstractResponseMsg response);
    }

    public static interface LoadDataFromServerHandler<K, V> {

        V loadDataFromServer(K t);

    }

    public static interface Cache<K, V> {

        V get(K k) throws Exception;

        void put(K k, V v) throws Exception;

        void remove(K k) throws Exception;

    }

    public static interface MemoCache<K, V> extends Cache<K, V> {

    }

    public static interface FileCache<K, V> extends Cache<K, V> {

    }

}
