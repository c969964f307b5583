/*
 * Each item is a RadioButton whose click listener checks it and unchecks every other child by
 * index, so the group keeps a single checked item itself. Measuring and layout share flow:
 * onMeasure runs it to get the height, and onLayout runs it again to place the children in the
 * same positions.
 */
package com.android.lzlj.ui.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import java.util.List;

/**
 * 可换行的单选组：各项从左到右排，排不下时换行；点中一项即选中它，其余取消，并通知监听者。
 */
public class MultiLineRadioGroup extends ViewGroup {

	public interface OnCheckedChangedListener {
		void onItemChecked(MultiLineRadioGroup group, int position, boolean checked);
	}

	private OnCheckedChangedListener mListener;

	public MultiLineRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckChangedListener(OnCheckedChangedListener listener) {
		mListener = listener;
	}

	/** Shows these items (in place of any shown before: the group is reused by list rows). */
	public void addAll(List<String> items) {
		removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			// Captured so each click listener knows its own index.
			final int position = i;
			RadioButton button = new RadioButton(getContext());
			button.setText(items.get(i));
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int j = 0; j < getChildCount(); j++) {
						((RadioButton) getChildAt(j)).setChecked(j == position);
					}
					if (mListener != null) {
						// Called with checked true on every click, including a click on the item
						// that is already checked.
						mListener.onItemChecked(MultiLineRadioGroup.this, position, true);
					}
				}
			});
			addView(button);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// No width limit when the parent gives none; each child is measured no wider than the
		// limit and as tall as it wants.
		int max = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec);
		measureChildren(MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = flow(max, false);
		setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 0 : max,
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		flow(r - l, true);
	}

	/** Places the items in rows no wider than width; returns the height they take. */
	private int flow(int width, boolean layout) {
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// A new row starts when the item would pass the right padding, unless the row is still
			// empty, so an item wider than the row gets a row to itself. Example: width 300, no
			// padding, three 120 px items: the third would start at 240 and end at 360 > 300, so
			// it moves to a second row.
			if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
				x = getPaddingLeft();
				y += rowHeight;
				rowHeight = 0;
			}
			if (layout) {
				child.layout(x, y, x + w, y + h);
			}
			x += w;
			rowHeight = Math.max(rowHeight, h);
		}
		// The bottom of the last row plus the bottom padding.
		return y + rowHeight + getPaddingBottom();
	}
}
