/*
 * getInstance builds the single Config on its first call under the class lock, so threads racing
 * on the first call still share one instance.
 */
package com.lanbetix.lzlj.push.util;

import android.content.Context;

// The module's settings, made once per process. PushStore's helper hands it the context;
// nothing in the module reads a setting, so init keeps nothing.
public final class Config {
    private static Config instance;

    public static synchronized Config getInstance() {
        if (instance == null) {
            instance = new Config();
        }
        return instance;
    }

    public void init(Context ctx) {
    }
}
