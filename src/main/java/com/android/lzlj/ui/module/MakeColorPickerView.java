/*
 * Adds nothing to ColorPickerFaceView except a constructor that passes the container on and a
 * setViewActivity that ignores its argument.
 */
package com.android.lzlj.ui.module;

import android.app.Activity;
import android.content.Context;

/**
 * The editor's brush: the face-drawing brush over the editor's picture (MyLayoutView), painting
 * with the picture's colours.
 */
public class MakeColorPickerView extends ColorPickerFaceView {

	public MakeColorPickerView(Context context, MyLayoutView viewGroup) {
		super(context, viewGroup);
	}

	/** The colours come from the container's picture, so the activity is not needed. */
	public void setViewActivity(Activity activity) {
	}
}
