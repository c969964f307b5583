/*
 * Holds the touch state of one pull gesture and two indicator boxes, each a TextView whose height
 * shows how far the pull has gone. A move past the slop, in a direction canPull allows, starts a
 * pull: the host's current gesture is cancelled, and later moves size the indicator to half the
 * finger's travel. On release past mMark, setBusy keeps the indicator at mMark height and onPulled
 * tells the subclass; setBusy(down, false) collapses it again.
 */
package com.android.lzlj.ui.module;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pull handling of the refreshing widgets. A drag down while the target can't scroll further up
 * (or up while it can't scroll further down) grows the header (footer); let go past the mark, the
 * refresh (load-more) starts and shows until the widget is told it is over (setBusy false). The
 * host passes every touch through onTouch first and keeps those it takes.
 */
abstract class PullHelper {

	final View host;
	/**
	 * The view whose scroll position decides whether a pull can start; it starts out as the host.
	 */
	View target;
	final LinearLayout header;
	final LinearLayout footer;
	boolean downEnabled = true;
	boolean upEnabled = true;
	/**
	 * When set, it is shown under the header's text.
	 */
	String time;

	private final int mSlop;
	private final int mMark;
	private float mDownY, mLastY, mStartY;
	/** 1 while pulling down, -1 while pulling up. */
	private int mPulling;
	private boolean mRefreshing, mLoading, mCancelling;

	PullHelper(View host) {
		this.host = target = host;
		Context context = host.getContext();
		header = indicator(context);
		footer = indicator(context);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The release mark of 60 dp, for example 120 px at density 2.
		mMark = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	/** Released past the mark: down is a refresh, up a load-more. */
	abstract void onPulled(boolean down);

	void onPull(boolean down, int distance, boolean past) {
	}

	private static LinearLayout indicator(Context context) {
		LinearLayout box = new LinearLayout(context);
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		// Height 0 keeps the indicator collapsed until show sets a height.
		box.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		return box;
	}

	private void show(boolean down, int height, String text) {
		TextView view = (TextView) (down ? header : footer).getChildAt(0);
		view.setText(down && time != null ? text + "\n最后更新：" + time : text);
		view.getLayoutParams().height = height;
		view.requestLayout();
	}

	void setBusy(boolean down, boolean busy) {
		if (down) {
			mRefreshing = busy;
		} else {
			mLoading = busy;
		}
		// Busy holds the indicator at the mark height; not busy collapses it to 0.
		show(down, busy ? mMark : 0, down ? "正在刷新..." : "正在加载...");
	}

	private boolean canPull(boolean down) {
		// A direction can pull only when it is enabled, nothing is running for it, and the target
		// cannot scroll further that way.
		return down ? downEnabled && !mRefreshing && !target.canScrollVertically(-1)
				: upEnabled && !mLoading && !target.canScrollVertically(1);
	}

	boolean onTouch(MotionEvent ev) {
		// Set while the synthetic cancel below is dispatched; the host passes that event back
		// here, and it must not be taken as the end of a pull.
		if (mCancelling) {
			return false;
		}
		float y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = mLastY = y;
			mPulling = 0;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (mPulling == 0) {
				boolean down = y > mLastY;
				mLastY = y;
				// Moves within the slop, or in a direction that can't pull now, leave the gesture
				// to the host.
				if (Math.abs(y - mDownY) <= mSlop || !canPull(down)) {
					return false;
				}
				mPulling = down ? 1 : -1;
				mStartY = y;
				// the host and its children let go of the gesture they had started
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				mCancelling = true;
				host.dispatchTouchEvent(cancel);
				mCancelling = false;
				cancel.recycle();
			}
			// Half the finger's travel since the pull started, measured in the pull's direction
			// and never negative: pulling 240 px down from mStartY gives 120, which is past the
			// mark at density 2.
			int distance = Math.max(0, (int) ((y - mStartY) * mPulling / 2));
			boolean past = distance >= mMark;
			boolean down = mPulling > 0;
			show(down, distance, down ? (past ? "松开刷新" : "下拉刷新") : (past ? "松开加载更多" : "上拉加载更多"));
			onPull(down, distance, past);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPulling == 0) {
				return false;
			}
			boolean pulledDown = mPulling > 0;
			// Only a real release past the mark starts the refresh or load-more; a cancel or a
			// short pull just collapses the indicator.
			boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP
					&& (y - mStartY) * mPulling / 2 >= mMark;
			mPulling = 0;
			setBusy(pulledDown, released);
			if (released) {
				onPulled(pulledDown);
			}
			return true;
		default:
			// Other actions, such as extra pointers, are kept while a pull is under way.
			return mPulling != 0;
		}
	}
}
