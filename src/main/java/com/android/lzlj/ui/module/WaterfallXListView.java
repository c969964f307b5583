/*
 * Puts the pull helper's header and footer around the body's content and lets the helper see every
 * touch first. A released pull becomes onRefresh or onLoadMore on the listener, and an upward pull
 * keeps the view scrolled to its bottom.
 */
package com.android.lzlj.ui.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;

/**
 * 两列瀑布流，下拉刷新、上拉加载更多。
 */
public class WaterfallXListView extends PLAAdapterView<ListAdapter> {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;
	private final PullHelper mPull;

	public WaterfallXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPull = new PullHelper(this) {
			@Override
			void onPulled(boolean down) {
				if (mListener == null) {
					return;
				}
				if (down) {
					mListener.onRefresh();
				} else {
					mListener.onLoadMore();
				}
			}

			@Override
			void onPull(boolean down, int distance, boolean past) {
				if (!down) {
					// Posting defers the scroll until the current event has been handled.
					post(new Runnable() {
						@Override
						public void run() {
							// Aligns the body's bottom with this view's bottom: a 3000-pixel body
							// in a 1000-pixel view scrolls to 2000.
							scrollTo(0, mBody.getHeight() - getHeight());
						}
					});
				}
			}
		};
		mBody.addView(mPull.header, 0);
		mBody.addView(mPull.footer);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		mPull.upEnabled = enable;
	}

	public void setRefreshTime(String time) {
		mPull.time = time;
	}

	public void stopRefresh() {
		mPull.setBusy(true, false);
	}

	public void stopLoadMore() {
		mPull.setBusy(false, false);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return mPull.onTouch(ev) || super.dispatchTouchEvent(ev);
	}
}
