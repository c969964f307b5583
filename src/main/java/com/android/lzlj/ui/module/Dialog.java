/*
 * Builds the dialog's white vertical box in code: an optional title, the message, and a row of
 * three buttons that start hidden and appear once they are given text. Every button sends its
 * clicks to onClick on this dialog, which closes the dialog and then picks the listener stored for
 * that button. The set…Button methods set a button's text and listener together, while the
 * setOn…ButtonClickListener methods change only the listener.
 */
package com.android.lzlj.ui.module;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lzlj.R;

/**
 * 提示对话框：标题、内容，以及取消、中间、确定三个按钮（给了文字的才显示）。点按钮先关闭对话框，再调用该按钮的监听（可为null）。
 */
public class Dialog extends android.app.Dialog implements View.OnClickListener {

	private final TextView mTitle;
	private final TextView mMessage;
	private final Button mCancel;
	private final Button mMiddle;
	private final Button mAccept;
	private View.OnClickListener mCancelListener;
	private View.OnClickListener mMiddleListener;
	private View.OnClickListener mAcceptListener;

	public Dialog(Context context) {
		super(context, R.style.dialog);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setBackgroundColor(Color.WHITE);
		box.setPadding(padding, padding, padding, padding);
		// The box is at least four fifths of the screen width, for example 864 px on a 1080 px
		// screen.
		box.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels * 4 / 5);
		mTitle = new TextView(context);
		mTitle.setTextColor(Color.BLACK);
		mTitle.setTextSize(18);
		mTitle.setVisibility(View.GONE);
		box.addView(mTitle);
		mMessage = new TextView(context);
		mMessage.setTextColor(Color.DKGRAY);
		mMessage.setPadding(0, padding, 0, padding);
		box.addView(mMessage);
		LinearLayout buttons = new LinearLayout(context);
		mCancel = button(buttons);
		mMiddle = button(buttons);
		mAccept = button(buttons);
		box.addView(buttons);
		setContentView(box);
	}

	/**
	 * The middle button stays hidden; a null acceptText or cancelText leaves that button hidden as
	 * well.
	 */
	public Dialog(Context context, String title, String message, String acceptText, String cancelText) {
		this(context);
		setTitle(title);
		setMessage(message);
		setText(mAccept, acceptText);
		setText(mCancel, cancelText);
	}

	/**
	 * Width 0 with weight 1 makes the visible buttons share the row equally, and gone buttons take
	 * no space.
	 */
	private Button button(LinearLayout row) {
		Button button = new Button(getContext());
		button.setVisibility(View.GONE);
		button.setOnClickListener(this);
		row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	/**
	 * Null text hides the view, so callers turn off the title or a button by passing null.
	 */
	private static void setText(TextView view, String text) {
		view.setText(text);
		view.setVisibility(text == null ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Converts the CharSequence so the title goes through the same show-or-hide rule as the
		// buttons.
		setText(mTitle, title == null ? null : title.toString());
	}

	public void setMessage(String message) {
		mMessage.setText(message);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		setText(mAccept, text);
		mAcceptListener = listener;
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		setText(mCancel, text);
		mCancelListener = listener;
	}

	public void setMiddleButton(String text, View.OnClickListener listener) {
		setText(mMiddle, text);
		mMiddleListener = listener;
	}

	/**
	 * Replaces only the listener; the button's text and visibility stay as they were.
	 */
	public void setOnAcceptButtonClickListener(View.OnClickListener listener) {
		mAcceptListener = listener;
	}

	public void setOnCancelButtonClickListener(View.OnClickListener listener) {
		mCancelListener = listener;
	}

	@Override
	public void onClick(View v) {
		// The dialog is closed on every click, even when that button has no listener.
		dismiss();
		// Any view other than the accept and cancel buttons is taken as the middle button.
		View.OnClickListener listener = v == mAccept ? mAcceptListener
				: v == mCancel ? mCancelListener : mMiddleListener;
		if (listener != null) {
			listener.onClick(v);
		}
	}
}
