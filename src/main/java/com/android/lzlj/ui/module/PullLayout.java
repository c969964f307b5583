/*
 * Stacks a pull header, the first inflated child and a pull footer in one vertical column, and
 * lets one PullHelper see every touch before the children do. The helper's pull hooks are
 * forwarded to overridable methods here.
 */
package com.android.lzlj.ui.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds the list (or grid, or scroll view) given as its child in the layout between a header and
 * a footer, and pulls it (see PullHelper).
 */
abstract class PullLayout extends LinearLayout {

	final PullHelper mPull;

	PullLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mPull = new PullHelper(this) {
			@Override
			void onPulled(boolean down) {
				PullLayout.this.onPulled(down);
			}

			@Override
			void onPull(boolean down, int distance, boolean past) {
				PullLayout.this.onPull(down, distance, past);
			}
		};
	}

	abstract void onPulled(boolean down);

	void onPull(boolean down, int distance, boolean past) {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		View content = getChildAt(0);
		LayoutParams params = (LayoutParams) content.getLayoutParams();
		// Height 0 with weight 1 lets the content take whatever height the header and footer
		// leave.
		params.height = 0;
		params.weight = 1;
		mPull.target = content;
		addView(mPull.header, 0);
		addView(mPull.footer);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When the helper consumes an event, the children never get it.
		return mPull.onTouch(ev) || super.dispatchTouchEvent(ev);
	}
}
