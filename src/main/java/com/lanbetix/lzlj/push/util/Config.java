package com.lanbetix.lzlj.push.util;

import android.content.Context;

// The module's settings, made once per process and given the application's context.
public final class Config {
    private static Config instance;
    private Context context;

    public static synchronized Config getInstance() {
        if (instance == null) {
            instance = new Config();
        }
        return instance;
    }

    public void init(Context ctx) {
        this.context = ctx.getApplicationContext();
    }
}
