/*
 * Turns a released pull into a call on the matching listener: a downward pull reaches the header
 * listener and an upward pull the footer listener. The two Complete methods end the busy state of
 * their side.
 */
package com.android.lzlj.ui.module;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新（头部）、上拉加载（底部）的容器，布局里放一个列表或网格在其中。
 */
public class PullToRefreshView extends PullLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private OnHeaderRefreshListener mHeaderListener;
	private OnFooterRefreshListener mFooterListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mHeaderListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mFooterListener = listener;
	}

	public void onHeaderRefreshComplete() {
		// The first argument names the side the same way onPulled's down does, so true is the
		// header.
		mPull.setBusy(true, false);
	}

	public void onFooterRefreshComplete() {
		mPull.setBusy(false, false);
	}

	@Override
	void onPulled(boolean down) {
		// A side with no listener set is ignored.
		if (down && mHeaderListener != null) {
			mHeaderListener.onHeaderRefresh(this);
		} else if (!down && mFooterListener != null) {
			mFooterListener.onFooterRefresh(this);
		}
	}
}
