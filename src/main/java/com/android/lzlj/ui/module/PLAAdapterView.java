/*
 * Puts a vertical body inside the scroll view, holding a row of two equal-width columns. fill runs
 * on setAdapter and on every data change: it empties both columns and asks the adapter for every
 * item again, reusing the view kept for the same position. Each item is measured at half width and
 * added to whichever column is shorter so far.
 */
package com.android.lzlj.ui.module;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 瀑布流：适配器的各项依次放进当前较矮的一列（共两列），整体上下滚动。
 */
public abstract class PLAAdapterView<T extends Adapter> extends ScrollView {

	public interface OnItemClickListener {
		void onItemClick(PLAAdapterView<?> parent, View view, int position, long id);
	}

	/** The two columns; subclasses add above and below them. */
	final LinearLayout mBody;
	private final LinearLayout[] mColumns = new LinearLayout[2];
	/** Item views by position, handed back to the adapter for the same position. */
	private final List<View> mItems = new ArrayList<View>();
	private T mAdapter;
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public PLAAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBody = new LinearLayout(context);
		mBody.setOrientation(LinearLayout.VERTICAL);
		LinearLayout row = new LinearLayout(context);
		for (int i = 0; i < mColumns.length; i++) {
			mColumns[i] = new LinearLayout(context);
			mColumns[i].setOrientation(LinearLayout.VERTICAL);
			row.addView(mColumns[i], new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		mBody.addView(row);
		addView(mBody);
	}

	public void setAdapter(T adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		mAdapter.registerDataSetObserver(mObserver);
		fill();
	}

	private void fill() {
		// Half the view width, or half the screen width before the view has been laid out; it is
		// used only to measure items for choosing a column.
		int width = (getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels) / 2;
		int[] heights = new int[mColumns.length];
		for (LinearLayout column : mColumns) {
			column.removeAllViews();
		}
		int count = mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			// Ties go to the left column: heights 300 and 200 send the next item right, while 200
			// and 200 send it left.
			int c = heights[1] < heights[0] ? 1 : 0;
			View view = mAdapter.getView(i, i < mItems.size() ? mItems.get(i) : null, mColumns[c]);
			view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			heights[c] += view.getMeasuredHeight();
			mColumns[c].addView(view);
			if (i < mItems.size()) {
				mItems.set(i, view);
			} else {
				mItems.add(view);
			}
		}
		// Drops kept views for positions the adapter no longer has.
		while (mItems.size() > count) {
			mItems.remove(mItems.size() - 1);
		}
	}
}
