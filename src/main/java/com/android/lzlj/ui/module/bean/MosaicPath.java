/*
 * Pairs one drawn Path with the stroke width used to paint it.
 */
package com.android.lzlj.ui.module.bean;

import android.graphics.Path;

public class MosaicPath {
	public Path drawPath;
	public int paintWidth;
}
