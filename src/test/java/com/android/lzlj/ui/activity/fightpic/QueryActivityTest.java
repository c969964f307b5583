/*
 * Checks the user search screen against the server. An empty query is refused with a toast. A name
 * query fills one row, and clicking it opens the friend's page with that user's id.
 */
package com.android.lzlj.ui.activity.fightpic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.common.GlobalConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QueryActivityTest {

	@Test
	public void anEmptyQueryIsRefusedAndAFoundRowOpensTheFriendsPage() {
		StubTest.server();
		QueryActivity query = Robolectric.setupActivity(QueryActivity.class);
		ListView list = (ListView) query.findViewById(R.id.xlist_query);
		// The XList view wraps its rows in a HeaderViewListAdapter. The wrapped adapter is taken
		// once here and later holds the search results.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();

		query.findViewById(R.id.search).performClick();
		StubTest.await(() -> "查询条件不能为空".equals(ShadowToast.getTextOfLatestToast()));

		((EditText) query.findViewById(R.id.etQuery)).setText("表情包大师");
		query.findViewById(R.id.search).performClick();
		StubTest.await(() -> rows.getCount() == 1);
		// The click goes to the row's llContent view, in a view built with no recycled view.
		rows.getView(0, null, list).findViewById(R.id.llContent).performClick();
		Intent friend = shadowOf(query).getNextStartedActivity();
		assertEquals(FriendCenterActivity.class.getName(), friend.getComponent().getClassName());
		assertEquals("1004", friend.getStringExtra(GlobalConstants.KEY_USERID));
	}
}
