/*
 * Routes the pull helper's hooks to two listeners: downward pulls go to the refresh listener and
 * upward ones to the load-more listener, both while dragging and on release. setRefreshing and
 * setLoadMore set or clear the helper's busy state for their side.
 */
package com.android.lzlj.ui.module;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新、上拉加载更多的容器，布局里放一个列表或网格在其中。拉动时报告距离，以及松手是否会触发。
 */
public class SuperSwipeRefreshLayout extends PullLayout {

	public interface OnPullRefreshListener {
		void onRefresh();

		void onPullDistance(int distance);

		void onPullEnable(boolean enable);
	}

	public interface OnPushLoadMoreListener {
		void onLoadMore();

		void onPushDistance(int distance);

		void onPushEnable(boolean enable);
	}

	private OnPullRefreshListener mPullListener;
	private OnPushLoadMoreListener mPushListener;

	public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPullRefreshListener(OnPullRefreshListener listener) {
		mPullListener = listener;
	}

	public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
		mPushListener = listener;
	}

	public void setRefreshing(boolean refreshing) {
		// true picks the header side, matching the down flag of onPull and onPulled.
		mPull.setBusy(true, refreshing);
	}

	public void setLoadMore(boolean loadMore) {
		mPull.setBusy(false, loadMore);
	}

	@Override
	void onPull(boolean down, int distance, boolean past) {
		if (down && mPullListener != null) {
			// The distance goes out first, then past is handed on as the enable flag.
			mPullListener.onPullDistance(distance);
			mPullListener.onPullEnable(past);
		} else if (!down && mPushListener != null) {
			mPushListener.onPushDistance(distance);
			mPushListener.onPushEnable(past);
		}
	}

	@Override
	void onPulled(boolean down) {
		if (down && mPullListener != null) {
			mPullListener.onRefresh();
		} else if (!down && mPushListener != null) {
			mPushListener.onLoadMore();
		}
	}
}
