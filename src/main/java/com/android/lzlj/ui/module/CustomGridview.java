/*
 * Watches scroll callbacks and reports the bottom only on the change from not-at-bottom to
 * at-bottom, keeping the last state in mAtBottom. Being at the bottom means the last item is
 * visible and there is no room left to scroll down, so a grid whose items all fit also counts.
 */
package com.android.lzlj.ui.module;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * 滑到底部时通知BottomListener的GridView（每到达一次通知一次）。
 */
public class CustomGridview extends GridView {

	public interface BottomListener {
		void onBottom();
	}

	private BottomListener mBottomListener;
	private boolean mAtBottom;

	public CustomGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// totalItemCount > 0 keeps an empty grid from reporting a bottom.
				boolean atBottom = totalItemCount > 0
						&& firstVisibleItem + visibleItemCount >= totalItemCount
						&& !canScrollVertically(1);
				if (atBottom && !mAtBottom && mBottomListener != null) {
					mBottomListener.onBottom();
				}
				mAtBottom = atBottom;
			}
		});
	}

	public void setBottomListener(BottomListener listener) {
		mBottomListener = listener;
	}
}
