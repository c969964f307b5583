/*
 * Checks the signed-in user's own page. It covers the profile fields, a grid of published packs
 * paged six at a time by pull-down refresh and load-more, and the screens its taps open. The
 * publish helper creates seven packs through USR1016 before the page starts, so the server already
 * holds them. Waits use StubTest.await because every load is asynchronous.
 */
package com.android.lzlj.ui.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.android.lzlj.Accounts;
import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.common.GlobalConstants;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.USR1016_Req;
import com.android.lzlj.ui.activity.fightpic.PicListViewActivity;
import com.android.lzlj.ui.fragment.HomeFeedTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

	@Test
	public void myPageShowsMyProfileAndPagesMyPacks() throws Exception {
		Accounts.signIn("画集主人");
		for (int i = 1; i <= 7; i++) {
			publish("画集" + i);
		}
		UserCenterActivity page = Robolectric.setupActivity(UserCenterActivity.class);
		TextView name = (TextView) page.findViewById(R.id.username);
		GridView packs = (GridView) page.findViewById(R.id.mypic);
		// Only six of the seven packs arrive on the first page.
		StubTest.await(() -> "画集主人".equals(name.getText().toString()) && packs.getAdapter().getCount() == 6);
		assertEquals("粉丝数:0", ((TextView) page.findViewById(R.id.tvFansNum)).getText().toString());

		page.onLoadMore(); // push up: the next page, after the last pack shown
		StubTest.await(() -> packs.getAdapter().getCount() == 7);
		page.onRefresh(); // pull down: the first page again
		StubTest.await(() -> packs.getAdapter().getCount() == 6);
		// a pull down that fails ends too, and the next page still follows the packs shown
		ViewGroup pull = (ViewGroup) page.findViewById(R.id.srf_mypic);
		// Pointing the client at an address the request cannot reach makes the pull-down's refresh
		// fail.
		FtkmClient.URL = "http://127.0.0.1:1/ftkm_client";
		try {
			// The drag must show the pull header with a height above zero, and the await then
			// requires it to collapse to zero even though the refresh failed.
			HomeFeedTest.drag(pull, 100, 700);
			assertTrue(((ViewGroup) pull.getChildAt(0)).getChildAt(0).getLayoutParams().height > 0);
			StubTest.await(() -> ((ViewGroup) pull.getChildAt(0)).getChildAt(0).getLayoutParams().height == 0);
		} finally {
			// StubTest.server() runs in finally so that the requests after this block are answered
			// again.
			StubTest.server();
		}
		// Seven again: the failed refresh must not reset the paging, so load-more still asks for
		// the page after the six shown.
		page.onLoadMore();
		StubTest.await(() -> packs.getAdapter().getCount() == 7);

		// the newest pack first; a tap opens it
		View newest = packs.getAdapter().getView(0, null, packs);
		// Packs are listed newest first, so the last one published is at position 0.
		assertEquals("画集7", ((TextView) newest.findViewById(R.id.home_waterfall_item_tv_title)).getText().toString());
		newest.findViewById(R.id.home_waterfall_item_image).performClick();
		Intent open = shadowOf(page).getNextStartedActivity();
		assertEquals(PicListViewActivity.class.getName(), open.getComponent().getClassName());
		assertFalse(open.getStringExtra(GlobalConstants.KEY_PACKID).isEmpty());

		page.findViewById(R.id.headpic).performClick();
		assertEquals(EditUserActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Publishes, as the signed-in user, a pack with one small Base64-encoded image and the given
	 * description; the body's result must be "0".
	 */
	private static void publish(String desc) throws Exception {
		USR1016_Req.USR1016_Req_Body body = new USR1016_Req.USR1016_Req_Body();
		USR1016_Req.USR1016_Req_Body.ItemsEntity img = new USR1016_Req.USR1016_Req_Body.ItemsEntity();
		img.setImgData(Base64.getEncoder().encodeToString(new byte[] { (byte) 0x89, 'P', 'N', 'G' }));
		body.setItems(Collections.singletonList(img));
		body.setPackDesc(desc);
		USR1016_Req req = new USR1016_Req();
		req.setReq_Body(body);
		assertEquals("0", FtkmClient.executeSync(req).getRes_Body().getResult());
	}
}
