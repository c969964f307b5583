/*
 * Lays out one entry's title and text above its buttons and turns button taps into NoticeHandler
 * messages that carry the bound entry. bindEntry may be called again to reuse the page for another
 * entry. With no entry bound, the download button sends nothing and the more button sends only
 * message 1.
 */
package com.lanbetix.push.view;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbetix.lzlj.push.model.NetworkConfig;
import com.lanbetix.lzlj.push.util.FileUtils2;

/**
 * SlideNoticeView's first page: shows one entry, its title and text. "下载" (only when the
 * launching intent asks for it) opens the entry; "更多" goes on to the list page. The first
 * of the two also reports the entry as seen, opened or not.
 */
public class NoticePage extends LinearLayout {
    // where the module's images are put (FileUtils2.extractAssets)
    public static String IMAGE_DIR = FileUtils2.getCacheDirPath();

    private final NoticeHandler handler;
    private final TextView titleView;
    private final TextView contentView;
    private NetworkConfig entry;

    public NoticePage(Activity activity, SlideNoticeView flipper, NoticeHandler handler,
            NetworkConfig entry, boolean showDownloadButton, Class<? extends Service> serviceClass) {
        super(activity);
        this.handler = handler;
        setOrientation(VERTICAL);
        // Padding is in pixels, while the title size set below is in sp.
        setPadding(20, 20, 20, 20);

        titleView = new TextView(activity);
        titleView.setTypeface(SlideNoticeView.getTypeface());
        titleView.setTextSize(20);
        addView(titleView);
        contentView = new TextView(activity);
        addView(contentView);

        if (showDownloadButton) {
            Button download = new Button(activity);
            download.setText("下载");
            download.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (NoticePage.this.entry != null) {
                        // The service start goes first, then the seen report, whose arg1 of 1
                        // marks the entry as opened.
                        send(3, 0);
                        send(4, 1);
                    }
                }
            });
            addView(download);
        }
        Button more = new Button(activity);
        more.setText("更多");
        more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (NoticePage.this.entry != null) {
                    // Reported as seen but not opened (arg1 0) before the page change.
                    send(4, 0);
                }
                // Sent even with no entry bound, so this button always pages on.
                NoticePage.this.handler.sendEmptyMessage(1);
            }
        });
        addView(more);

        bindEntry(entry);
    }

    public void bindEntry(NetworkConfig entry) {
        this.entry = entry;
        // Null clears both views to empty text rather than leaving the previous entry showing.
        titleView.setText(entry == null ? "" : entry.getTitle());
        contentView.setText(entry == null ? "" : entry.getContent());
    }

    private void send(int what, int arg1) {
        // Carries the entry bound at the time of the tap as the message object; arg2 is always 0.
        handler.obtainMessage(what, arg1, 0, entry).sendToTarget();
    }
}
