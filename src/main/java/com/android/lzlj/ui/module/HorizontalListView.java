/*
 * Creates a child for every adapter item at once, lays the children side by side from the left
 * padding, and scrolls by moving its own scroll position between 0 and the width by which the row
 * is wider than the view. Any data change rebuilds all children through reset, which hands each
 * old view back to the adapter as convertView for the same index. Touches reach the children first
 * through normal dispatch, and then this view tracks the drag itself. Past the touch slop it
 * scrolls and stops the parent from taking the gesture; otherwise a release counts as a tap on the
 * item under the finger.
 */
package com.android.lzlj.ui.module;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向滚动的列表：各项从左到右排成一行，左右拖动滚动，点击某项通知OnItemClickListener。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private final int mSlop;
	private float mDownX, mLastX;
	private boolean mMoved;
	private int mMaxScroll;
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			reset();
		}

		@Override
		public void onInvalidated() {
			reset();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Stops the old adapter's changes from rebuilding this row.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		mAdapter.registerDataSetObserver(mObserver);
		reset();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/** Rebuilds the row; each old item view is handed back to the adapter for its position. */
	private void reset() {
		// Old children are saved before they are removed so they can be handed back to the
		// adapter.
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++) {
			old[i] = getChildAt(i);
		}
		removeAllViewsInLayout();
		int count = mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View view = mAdapter.getView(i, i < old.length ? old[i] : null, this);
			LayoutParams params = view.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			// With true, the params are kept and no layout pass runs for each item; a single
			// requestLayout follows the loop.
			addViewInLayout(view, -1, params, true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams params = child.getLayoutParams();
			// Items get their fixed width, or their content width; their height follows the
			// parent's spec and the item's height param.
			child.measure(params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					ViewGroup.getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
							params.height));
			height = Math.max(height, child.getMeasuredHeight());
		}
		// The row takes the width it is given; its height is the tallest item plus vertical
		// padding.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(),
					getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// How far the row can scroll: three 200 px items with no padding in a 500 px view give 600
		// − 500 = 100, and a row that fits gives 0. The current scroll is then clamped so a
		// shrunken row isn't left scrolled past its end.
		mMaxScroll = Math.max(0, x + getPaddingRight() - (right - left));
		scrollTo(Math.min(getScrollX(), mMaxScroll), 0);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children see every event first; the return value is ignored and true is always returned,
		// so this view keeps getting the whole gesture.
		super.dispatchTouchEvent(ev);
		float x = ev.getX();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = x;
			mMoved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mMoved && Math.abs(x - mDownX) > mSlop) {
				mMoved = true;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			if (mMoved) {
				// Scrolls opposite to the finger's move since the last event, clamped to
				// 0..mMaxScroll: a finger moving 30 px left scrolls the content 30 px further.
				scrollTo(Math.max(0, Math.min(mMaxScroll, getScrollX() + (int) (mLastX - x))), 0);
			}
			mLastX = x;
			break;
		case MotionEvent.ACTION_UP:
			if (!mMoved) {
				// The tap position in content coordinates, which is what the children's layout
				// positions use.
				int at = (int) x + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (at >= child.getLeft() && at < child.getRight()) {
						performItemClick(child, i, mAdapter.getItemId(i));
						break;
					}
				}
			}
			break;
		default:
			break;
		}
		return true;
	}
}
