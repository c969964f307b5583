/*
 * Checks that, for a signed-in user, the follow control on a found user's row opens the app's own
 * Dialog. Once that dialog is confirmed, a successful follow is reported by a toast.
 */
package com.android.lzlj.ui.activity.fightpic;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.android.lzlj.Accounts;
import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.ui.module.Dialog;
import com.android.lzlj.ui.module.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QueryFocusTest {

	@Test
	public void theFollowControlOfAFoundUserFollowsThemOnceConfirmed() throws Exception {
		Accounts.signIn("找朋友的人");
		QueryActivity activity = Robolectric.setupActivity(QueryActivity.class);
		((EditText) activity.findViewById(R.id.etQuery)).setText("萌萌");
		activity.findViewById(R.id.search).performClick();
		XListView list = (XListView) activity.findViewById(R.id.xlist_query);
		// The rows are read from inside the header wrapper and awaited, because the search answers
		// asynchronously.
		final ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		StubTest.await(() -> rows.getCount() == 1);

		rows.getView(0, null, list).findViewById(R.id.ivFocus).performClick();
		// The dialog must be the app's module Dialog, which Accounts.confirm then answers by its
		// message.
		assertTrue(ShadowDialog.getLatestDialog() instanceof Dialog);
		Accounts.confirm("确定关注此人");
		StubTest.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
	}
}
