package com.android.lzlj.ui.activity.fightpic;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.ui.module.Dialog;
import com.android.lzlj.ui.module.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QueryFocusTest {

	@Test
	public void theFollowControlOfAFoundUserAsksToFollowThem() {
		StubTest.server();
		QueryActivity activity = Robolectric.setupActivity(QueryActivity.class);
		((EditText) activity.findViewById(R.id.etQuery)).setText("萌萌");
		activity.findViewById(R.id.search).performClick();
		XListView list = (XListView) activity.findViewById(R.id.xlist_query);
		final ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		StubTest.await(() -> rows.getCount() == 1);

		rows.getView(0, null, list).findViewById(R.id.ivFocus).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof Dialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定关注此人"));
	}

	private static boolean hasText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (hasText(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
