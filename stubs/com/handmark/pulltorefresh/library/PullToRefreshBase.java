/*
 * Stand-in for PullToRefresh (com.handmark.pulltorefresh.library.PullToRefreshBase), which can't be
 * had here: a vertical layout holding a list or grid between a header and a footer. A drag down
 * while the list is at its top (or up while at its bottom) grows the header (footer); let go past
 * the mark, it calls onPullDownToRefresh (onPullUpToRefresh) and shows until onRefreshComplete.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

	public interface OnRefreshListener2<V extends AbsListView> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	private final TextView mHeader;
	private final TextView mFooter;
	private final int mSlop;
	private final int mMark;
	private OnRefreshListener2<T> mListener;
	private float mDownY, mLastY, mStartY;
	/** 1 while pulling down, -1 while pulling up. */
	private int mPulling;
	private boolean mRefreshing;
	private boolean mCancelling;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mMark = (int) (60 * context.getResources().getDisplayMetrics().density);
		mHeader = indicator(context);
		mRefreshableView = createRefreshableView(context, attrs);
		// the list got the layout's attributes (columns and so on), but the id stays with this view
		mRefreshableView.setId(View.NO_ID);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		mFooter = indicator(context);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	private TextView indicator(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		return view;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		show(mHeader, 0, "");
		show(mFooter, 0, "");
	}

	private void show(TextView view, int height, String text) {
		view.setText(text);
		view.getLayoutParams().height = height;
		view.requestLayout();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return (!mCancelling && pull(ev)) || super.dispatchTouchEvent(ev);
	}

	private boolean pull(MotionEvent ev) {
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
				// Either direction can start a pull here, whatever the layout's attributes say;
				// the library reads ptrMode and, when it is absent, pulls only from the top.
				if (mRefreshing || Math.abs(y - mDownY) <= mSlop
						|| mRefreshableView.canScrollVertically(down ? -1 : 1)) {
					return false;
				}
				mPulling = down ? 1 : -1;
				mStartY = y;
				// the list lets go of the gesture it had started
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				mCancelling = true;
				dispatchTouchEvent(cancel);
				mCancelling = false;
				cancel.recycle();
			}
			int distance = Math.max(0, (int) ((y - mStartY) * mPulling / 2));
			boolean past = distance >= mMark;
			if (mPulling > 0) {
				// Fixed Chinese labels on a bare TextView; the library takes its labels from
				// string resources and shows an arrow or spinner beside them.
				show(mHeader, distance, past ? "松开刷新" : "下拉刷新");
			} else {
				show(mFooter, distance, past ? "松开加载更多" : "上拉加载更多");
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPulling == 0) {
				return false;
			}
			boolean down = mPulling > 0;
			mPulling = 0;
			if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL
					|| (y - mStartY) * (down ? 1 : -1) / 2 < mMark) {
				// The indicator drops back at once, unlike the library, which scrolls it back with
				// an animation.
				onRefreshComplete();
				return true;
			}
			mRefreshing = true;
			show(down ? mHeader : mFooter, mMark, down ? "正在刷新..." : "正在加载...");
			if (mListener != null) {
				if (down) {
					mListener.onPullDownToRefresh(this);
				} else {
					mListener.onPullUpToRefresh(this);
				}
			}
			return true;
		default:
			return mPulling != 0;
		}
	}
}
