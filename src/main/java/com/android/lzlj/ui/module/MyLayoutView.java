/*
 * A FrameLayout with only the constructor used for inflating from layout XML; all of its behaviour
 * comes from FrameLayout.
 */
package com.android.lzlj.ui.module;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The editor's picture area: the picture is its background, and the stickers, captions and
 * brush layers are its children.
 */
public class MyLayoutView extends FrameLayout {

	public MyLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
