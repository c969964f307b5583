/*
 * Builds a centred spinner with a white caption over a translucent black box, all in code, and
 * uses it as the dialog's content. Touches outside the box do not close it, and the caption can be
 * changed while the dialog is showing.
 */
package com.android.lzlj.ui.module;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.lzlj.R;

/**
 * 加载中对话框：转圈加一行文字。
 */
public class CustomProgressDialog extends Dialog {

	private final TextView mText;

	public CustomProgressDialog(Context context) {
		this(context, "加载中...");
	}

	public CustomProgressDialog(Context context, String message) {
		super(context, R.style.dialog);
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setGravity(Gravity.CENTER);
		box.setBackgroundColor(0xcc000000);
		// 20 dp in pixels, for example 40 at density 2.
		int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
		box.setPadding(padding, padding, padding, padding);
		box.addView(new ProgressBar(context));
		mText = new TextView(context);
		mText.setTextColor(Color.WHITE);
		mText.setText(message);
		box.addView(mText);
		setContentView(box);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Same as setContentText; both change only the caption.
	 */
	public void setMessage(String message) {
		setContentText(message);
	}

	public void setContentText(String text) {
		mText.setText(text);
	}
}
