/*
 * Builds a list page over the entries listed once at construction, with an end-of-list footer, and
 * drives it with a self-reposting timer on the view's own message queue. start() must be called
 * before any paging happens. The overscroll list calls back into onOverscrollFinished, and item
 * taps travel to the page owner as NoticeHandler messages.
 */
package com.lanbetix.push.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanbetix.lzlj.push.model.NetworkConfig;
import com.lanbetix.lzlj.push.storage.PushStorage;

import java.util.List;

/**
 * SlideNoticeView's second page: the list of stored entries. Once started it pages on by
 * itself, one entry every few seconds; a pull past its end brings it back to the top, and
 * tapping an entry shows it on the first page.
 */
public class AutoPageTimer extends FrameLayout {
    private static final long PAGE_DELAY_MS = 5000;

    private final OverscrollListView listView;
    private final List<NetworkConfig> entries;
    private int page;

    private final Runnable pageOn = new Runnable() {
        public void run() {
            if (!entries.isEmpty()) {
                // Wraps to the first entry: with three entries, page runs 0, 1, 2, 0.
                page = (page + 1) % entries.size();
                // Header rows come first in the list, so the header count is added to land on data
                // row page.
                listView.setSelection(page + listView.getHeaderViewsCount());
                // Reposts only while entries exist; an empty list ends the chain after one tick.
                postDelayed(this, PAGE_DELAY_MS);
            }
        }
    };

    public AutoPageTimer(SlideNoticeView flipper, final NoticeHandler handler) {
        super(flipper.getContext());
        entries = PushStorage.listEntries(getContext());

        listView = new OverscrollListView(getContext(), this);
        TextView end = new TextView(getContext());
        end.setText("没有更多了");
        end.setGravity(Gravity.CENTER);
        listView.addFooterItem(end);
        listView.setAdapter(new ArrayAdapter<NetworkConfig>(getContext(),
                android.R.layout.simple_list_item_1, entries) {
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(SlideNoticeView.truncateText(getItem(position).getTitle(), 30));
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object entry = parent.getItemAtPosition(position);
                // The footer row has no NetworkConfig behind it, so taps on it send nothing.
                if (entry instanceof NetworkConfig) {
                    handler.obtainMessage(2, entry).sendToTarget();
                }
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void start() {
        // Dropping a pending tick first keeps repeated start() calls from running two chains that
        // would page twice as fast.
        removeCallbacks(pageOn);
        postDelayed(pageOn, PAGE_DELAY_MS);
    }

    public void onOverscrollFinished() {
        // The timer keeps running, so the next tick moves on to entry index 1.
        page = 0;
        listView.setSelection(0);
    }
}
