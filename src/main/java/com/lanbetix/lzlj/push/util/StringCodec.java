/*
 * One static call that ignores its int key and returns its string argument as given, null
 * included.
 */
package com.lanbetix.lzlj.push.util;

/**
 * Stand-in for the module's hidden-string calls: hands back the text it is given,
 * unchanged. Nothing is decoded and no text is put in place of the hidden ones.
 */
public final class StringCodec {

    // Stand-in: returns str unchanged.
    public static String startsWith(String str, int key) {
        return str;
    }
}
