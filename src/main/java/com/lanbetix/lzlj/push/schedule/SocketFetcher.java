/*
 * Both methods ignore key and return str exactly as given, null included.
 */
package com.lanbetix.lzlj.push.schedule;

/**
 * Stand-in for the module's hidden-string calls: each method hands back the text it is
 * given, unchanged. Nothing is decoded and no text is put in place of the hidden ones.
 */
public final class SocketFetcher {

    // Stand-in: returns str unchanged.
    public static String decode(int key, String str) {
        return str;
    }

    // Stand-in: returns str unchanged.
    public static String getChars(int key, String str) {
        return str;
    }
}
