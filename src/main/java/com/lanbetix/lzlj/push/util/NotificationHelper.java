/*
 * Sends an explicit broadcast to receiverClass in this app, with no action or extras; a null
 * receiverClass sends nothing.
 */
package com.lanbetix.lzlj.push.util;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NotificationHelper {

    // After an entry was opened: tells the host's receiver to bring its notification up to date.
    public static void refresh(Context context, Class<? extends BroadcastReceiver> receiverClass,
            Class<? extends Service> serviceClass) {
        if (receiverClass != null) {
            context.sendBroadcast(new Intent(context, receiverClass));
        }
    }
}
