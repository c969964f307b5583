/*
 * Static helpers for the push code: a null-safe empty check, a reversible character rotation for
 * stored text, a connectivity check, and two Intent senders that start a service for one entry or
 * broadcast a shortcut request. The helpers share no state and can be called in any order from
 * anything holding a Context.
 */
package com.lanbetix.lzlj.push.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class PushUtils2 {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    // The stored form of data is read back through encrypt and written through decrypt: a
    // reversible encoding that turns each printable ASCII character 13 places on (of 94)
    // and leaves all other characters as they are. Each is the other's inverse; null gives null.
    public static String encrypt(String str) {
        // Rotation by 13 over the 94 characters from '!' to '~'. For example, '!' becomes '.' and
        // '~' wraps round to '-'.
        return shift(str, 13);
    }

    public static String decrypt(String str) {
        // 81 more places complete the cycle of 94, so '-' goes 12 + 81 = 93 places past '!' and
        // comes back to '~'.
        return shift(str, 94 - 13);
    }

    private static String shift(String str, int by) {
        if (str == null) {
            return null;
        }
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= '!' && chars[i] <= '~') {
                // The offset from '!' plus by stays below 188, so one modulo keeps it in 0..93;
                // spaces, control characters and non-ASCII text are left untouched.
                chars[i] = (char) ('!' + (chars[i] - '!' + by) % 94);
            }
        }
        return new String(chars);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // Starts the host's service for one entry: extra "name" is the entry, "type" the kind of job.
    public static void startEntryService(Context context, String name, int type, Class<? extends Service> serviceClass) {
        Intent intent = new Intent(context, serviceClass);
        intent.putExtra("name", name);
        intent.putExtra("type", type);
        context.startService(intent);
    }

    // Asks the launcher (of packageName's device) to put a shortcut to intent on the home screen.
    public static void createShortcut(Bitmap icon, String label, String packageName, Intent intent, Context context) {
        Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        install.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
        install.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        install.putExtra("duplicate", false);
        // A one-way broadcast: nothing reports whether any receiver added the shortcut.
        context.sendBroadcast(install);
    }
}
