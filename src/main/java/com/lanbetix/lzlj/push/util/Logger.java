/*
 * Logs each event at info level under the tag "push", as its name and value joined by a space.
 */
package com.lanbetix.lzlj.push.util;

import android.util.Log;

public final class Logger {

    // Writes one event (a name and its value) to the system log.
    public static void event(String name, String value) {
        Log.i("push", name + " " + value);
    }
}
