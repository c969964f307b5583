/*
 * Covers a friend's page opened by user id. Profile name, follow label and three packs load from
 * the server. Follow and unfollow each pass a confirm dialog and flip the label, and a pack opens
 * the pack viewer. A refresh against an unreachable server still clears its indicator.
 */
package com.android.lzlj.ui.activity.fightpic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.android.lzlj.Accounts;
import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.common.GlobalConstants;
import com.android.lzlj.sdk.client.FtkmClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FriendCenterActivityTest {

	@Test
	public void aFriendsPageShowsTheirProfileAndPacksAndFollowsAndUnfollows() throws Exception {
		Accounts.signIn("访客");
		Intent intent = new Intent().putExtra(GlobalConstants.KEY_USERID, "1004");
		FriendCenterActivity page = Robolectric.buildActivity(FriendCenterActivity.class, intent).setup().get();
		TextView focus = (TextView) page.findViewById(R.id.tvFocus);
		GridView packs = (GridView) page.findViewById(R.id.mypic);
		// The label and the packs load separately, so both conditions are awaited together before
		// any click.
		StubTest.await(() -> "未关注".equals(focus.getText().toString()) && packs.getAdapter().getCount() == 3);
		assertEquals("表情包大师", ((TextView) page.findViewById(R.id.username)).getText().toString());

		focus.performClick();
		// Each click opens a confirm dialog that Accounts.confirm answers by its message, and the
		// label changes only after the confirmed request returns.
		Accounts.confirm("确定关注此人");
		StubTest.await(() -> "已关注".equals(focus.getText().toString()));
		focus.performClick();
		Accounts.confirm("确定不再关注此人");
		StubTest.await(() -> "未关注".equals(focus.getText().toString()));

		packs.getAdapter().getView(0, null, packs).findViewById(R.id.home_waterfall_item_image).performClick();
		assertEquals(PicListViewActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aFailedRefreshStopsTheIndicator() {
		StubTest.server();
		Intent intent = new Intent().putExtra(GlobalConstants.KEY_USERID, "1004");
		FriendCenterActivity page = Robolectric.buildActivity(FriendCenterActivity.class, intent).setup().get();
		GridView packs = (GridView) page.findViewById(R.id.mypic);
		StubTest.await(() -> packs.getAdapter().getCount() == 3);
		ViewGroup pull = (ViewGroup) page.findViewById(R.id.srf_mypic);
		// Port 1 on the local host makes the refresh request fail, and the finally restores the
		// server for the tests that follow.
		FtkmClient.URL = "http://127.0.0.1:1/ftkm_client";
		try {
			// A downward drag on the refresh layout from y 100 to 400 starts the refresh, and its
			// header shows the refreshing text until the failure hides it.
			SearchFaceActivityTest.drag(pull, 100, 400);
			assertEquals("正在刷新...", SearchFaceActivityTest.indicator(pull, true));
			StubTest.await(() -> SearchFaceActivityTest.indicator(pull, true).isEmpty());
		} finally {
			StubTest.server();
		}
	}
}
