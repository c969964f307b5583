/*
 * Holds one int per string key in a single shared instance. putValue replaces an earlier value for
 * the same key, and removeValue on an absent key does nothing. Both methods lock the instance, so
 * calls from several threads do not corrupt the HashMap.
 */
package com.lanbetix.lzlj.push.schedule;

import java.util.HashMap;
import java.util.Map;

// One per process: the task id of the activity that shows each push (by its id).
public final class IntStore {
    private static final IntStore INSTANCE = new IntStore();
    private final Map<String, Integer> values = new HashMap<String, Integer>();

    public static IntStore getInstance() {
        return INSTANCE;
    }

    public synchronized void putValue(String key, int value) {
        values.put(key, value);
    }

    public synchronized void removeValue(String key) {
        values.remove(key);
    }
}
