package com.android.lzlj.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.lzlj.ui.module.CustomProgressDialog;
import com.android.lzlj.ui.module.Dialog;

/**
 * Each factory builds a new Dialog and returns it without calling show().
 */
public class DialogHelp {

	/**
	 * @param context
	 * @return
	 */
	public static Dialog getDialog(Context context) {
		Dialog dialog = new Dialog(context);
		return dialog;
	}

	/**
	 * @param context
	 * @param message
	 * @return
	 */
	public static CustomProgressDialog getWaitDialog(Context context,
			String message) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		// A null or empty message keeps the dialog's default text.
		if (!TextUtils.isEmpty(message)) {
			dialog.setContentText(message);
		}
		return dialog;
	}

	/**
	 * @param context
	 * @param message
	 * @param onClickListener
	 * @return
	 */
	public static Dialog getMessageDialog(Context context, String message,
			View.OnClickListener onClickListener) {

		Dialog builder = getDialog(context);

		builder.setMessage(message);
		// Button labels are fixed here. Use getCustomDialog for other labels.
		builder.setPositiveButton("确定", onClickListener);
		return builder;
	}

	/**
	 * @param context
	 * @param message
	 * @return
	 */
	public static Dialog getMessageDialog(Context context, String message) {
		return getMessageDialog(context, message, null);
	}

	/**
	 * @param context
	 * @param message
	 * @param onOkClickListener
	 * @return
	 */
	public static Dialog getConfirmDialog(Context context, String message,
			View.OnClickListener onOkClickListener) {
		Dialog builder = getDialog(context);

		builder.setMessage(message);
		builder.setPositiveButton("确定", onOkClickListener);
		// The cancel button gets a null listener. What a click then does is decided by Dialog.
		builder.setNegativeButton("取消", null);

		return builder;
	}

	/**
	 * @param context
	 * @param message
	 * @param onOkClickListener
	 * @param onCancelClickListener
	 * @return
	 */
	public static Dialog getConfirmDialog(Context context, String message,
			View.OnClickListener onOkClickListener,
			View.OnClickListener onCancelClickListener) {
		Dialog builder = getDialog(context);

		builder.setMessage(message);
		builder.setPositiveButton("确定", onOkClickListener);
		builder.setNegativeButton("取消", onCancelClickListener);

		return builder;
	}

	/**
	 * Like getConfirmDialog, but the caller supplies both button labels.
	 */
	public static Dialog getCustomDialog(Context context, String message,
			String okMsg, String cancelMsg,
			View.OnClickListener onOkClickListener,
			View.OnClickListener onCancelClickListener) {
		Dialog builder = getDialog(context);

		builder.setMessage(message);
		builder.setPositiveButton(okMsg, onOkClickListener);
		builder.setNegativeButton(cancelMsg, onCancelClickListener);

		return builder;
	}

	/**
	 * @param context
	 * @param title
	 * @param arrays
	 * @param onClickListener
	 * @return
	 */
	public static Dialog getSelectDialog(Context context, String title,
			String[] arrays, View.OnClickListener onClickListener) {
		Dialog builder = getDialog(context);

		return builder;
	}

	/**
	 * @param context
	 * @param arrays
	 * @param onClickListener
	 * @return
	 */
	public static Dialog getSelectDialog(Context context, String[] arrays,
			View.OnClickListener onClickListener) {
		// Passes an empty title.
		return getSelectDialog(context, "", arrays, onClickListener);
	}

	/**
	 * @param context
	 * @param title
	 * @param arrays
	 * @param selectIndex
	 * @param onClickListener
	 * @return
	 */
	public static Dialog getSingleChoiceDialog(Context context, String title,
			String[] arrays, int selectIndex,
			View.OnClickListener onClickListener) {
		Dialog builder = getDialog(context);

		// An empty or null title leaves the title unset, which is why the overloads without a
		// title pass "".
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		builder.setNegativeButton("取消", null);
		return builder;
	}

	/**
	 * @param context
	 * @param arrays
	 * @param selectIndex
	 * @param onClickListener
	 * @return
	 */
	public static Dialog getSingleChoiceDialog(Context context,
			String[] arrays, int selectIndex,
			View.OnClickListener onClickListener) {
		return getSingleChoiceDialog(context, "", arrays, selectIndex,
				onClickListener);
	}
}
