/*
 * Adds the pull helper's header and footer as the list's non-selectable first and last rows, and
 * lets the helper see every touch before the list does. A released pull becomes onRefresh or
 * onLoadMore, and an upward pull keeps the footer in view.
 */
package com.android.lzlj.ui.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 下拉刷新、上拉加载更多的ListView。头部占第0项，所以数据项从1数起。
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;
	private final PullHelper mPull;

	public XListView(Context context, AttributeSet attrs) {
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
					// Places the last row, the footer, with its top distance pixels above the
					// list's bottom: a 1000-pixel list pulled 120 pixels puts it at 880.
					setSelectionFromTop(getCount() - 1, getHeight() - distance);
				}
			}
		};
		addHeaderView(mPull.header, null, false);
		addFooterView(mPull.footer, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mPull.downEnabled = enable;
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
