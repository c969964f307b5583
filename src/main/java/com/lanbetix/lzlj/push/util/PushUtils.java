/*
 * isNumeric is null-safe: "-12" passes, while "+12", "1.5" and "" fail.
 */
package com.lanbetix.lzlj.push.util;

public final class PushUtils {

    // An optional minus sign and one or more digits: every String.valueOf of an int or long.
    public static boolean isNumeric(String str) {
        return str != null && str.matches("-?\\d+");
    }
}
