/*
 * A Handler tied to the main looper, so messages sent from any thread are handled on the UI
 * thread.
 */
package com.lanbetix.push.view;

import android.os.Handler;
import android.os.Looper;

/**
 * Where SlideNoticeView's pages send their messages (what: 1 next page, 2 show an entry,
 * 3 start the entry's service, 4 entry seen, arg1 1 when it was opened).
 */
public class NoticeHandler extends Handler {

    public NoticeHandler() {
        super(Looper.getMainLooper());
    }
}
