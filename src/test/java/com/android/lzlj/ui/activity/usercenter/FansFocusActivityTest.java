/*
 * Drives FansActivity and FocusActivity against the server with several accounts. Accounts.signIn
 * changes which session FtkmClient uses, so setup calls FtkmClient.setSid to act as the right user
 * before the screens start. Rows are read from the adapter wrapped inside each list's
 * HeaderViewListAdapter. Waits poll with StubTest.await because list loads and follow actions
 * complete asynchronously.
 */
package com.android.lzlj.ui.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.lzlj.Accounts;
import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.FAN1002_Req;
import com.android.lzlj.sdk.http.msg.USR2000_Res;
import com.android.lzlj.ui.module.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Following a fan back from my fans, then unfollowing them from my follows, each behind a confirm dialog. */
@RunWith(RobolectricTestRunner.class)
public class FansFocusActivityTest {

	@Test
	public void followAFanBackThenUnfollowThem() throws Exception {
		USR2000_Res.USR2000_Res_Body me = Accounts.signIn("被关注者");
		// Signing in the fan makes them the acting user for the follow request; restoring my sid
		// afterwards makes the screens load my lists.
		Accounts.signIn("粉丝甲");
		FAN1002_Req follow = new FAN1002_Req();
		follow.setReq_Body(new FAN1002_Req.FAN1002_Req_Body(me.getUserId()));
		FtkmClient.executeSync(follow);
		FtkmClient.setSid(me.getSid());

		FansActivity fans = Robolectric.setupActivity(FansActivity.class);
		ListView fanList = (ListView) fans.findViewById(R.id.xlist_fans);
		ListAdapter fanRows = rows(fanList);
		StubTest.await(() -> fanRows.getCount() == 1);
		// The fan is not yet followed back, so the row's icon was created from focus_off.
		assertEquals(R.drawable.focus_off, focusIcon(fanRows, fanList));
		fanRows.getView(0, null, fanList).findViewById(R.id.ivFocus).performClick();
		Accounts.confirm("确定关注此人");
		// The icon is re-read from a freshly inflated row on each poll, so it reflects the row
		// data after the follow.
		StubTest.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()) && focusIcon(fanRows, fanList) == R.drawable.focus_on);

		FocusActivity focus = Robolectric.setupActivity(FocusActivity.class);
		ListView followList = (ListView) focus.findViewById(R.id.xlist_focus);
		ListAdapter followRows = rows(followList);
		StubTest.await(() -> followRows.getCount() == 1);
		followRows.getView(0, null, followList).findViewById(R.id.ivFocus).performClick();
		Accounts.confirm("确定不再关注此人");
		StubTest.await(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()) && followRows.getCount() == 0);
	}

	@Test
	public void aRefusedRefreshLeavesLoadMoreAfterTheRowsShown() throws Exception {
		USR2000_Res.USR2000_Res_Body me = Accounts.signIn("七个粉丝");
		// Seven rows are needed in both lists because a page holds six, which leaves one row for
		// load-more.
		for (int i = 0; i < 7; i++) { // seven fans, each followed back
			USR2000_Res.USR2000_Res_Body fan = Accounts.signIn("粉丝" + i);
			follow(me.getUserId());
			// My session is set before each follow-back; the next iteration's signIn then switches
			// to the new fan.
			FtkmClient.setSid(me.getSid());
			follow(fan.getUserId());
		}
		FansActivity fans = Robolectric.setupActivity(FansActivity.class);
		refreshRefusedThenMore(fans, rows((ListView) fans.findViewById(R.id.xlist_fans)), me.getSid());
		FocusActivity focus = Robolectric.setupActivity(FocusActivity.class);
		refreshRefusedThenMore(focus, rows((ListView) focus.findViewById(R.id.xlist_focus)), me.getSid());
	}

	private static void follow(String userId) throws Exception {
		FAN1002_Req follow = new FAN1002_Req();
		follow.setReq_Body(new FAN1002_Req.FAN1002_Req_Body(userId));
		FtkmClient.executeSync(follow);
	}

	/**
	 * Expects the first page of six rows, then makes a refresh fail by swapping in an unknown sid.
	 * With the real sid back, it asks for more. The seventh row must be appended after the six
	 * already shown, so the refused refresh must not have reset the paging.
	 */
	private static void refreshRefusedThenMore(XListView.IXListViewListener screen, ListAdapter rows, String sid) throws InterruptedException {
		StubTest.await(() -> rows.getCount() == 6);
		int toasts = ShadowToast.shownToastCount();
		FtkmClient.setSid("gone"); // the refresh is refused: 登录超时
		screen.onRefresh();
		// Counting toasts instead of matching their text detects the refusal message whatever it
		// says.
		StubTest.await(() -> ShadowToast.shownToastCount() > toasts);
		FtkmClient.setSid(sid);
		screen.onLoadMore();
		Thread.sleep(500); // the reply is in, but the rows change only on the main thread, with their notify
		// Still six: the refused refresh emptied nothing, and the new row has not been posted yet.
		assertEquals(6, rows.getCount());
		StubTest.await(() -> rows.getCount() == 7);
	}

	/**
	 * The lists carry header or footer views, so getAdapter returns a HeaderViewListAdapter;
	 * unwrapping it gives counts of data rows only.
	 */
	private static ListAdapter rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/**
	 * Inflates row 0 anew and reports which drawable resource its follow icon was created from, as
	 * recorded by Robolectric's drawable shadow.
	 */
	private static int focusIcon(ListAdapter rows, ListView list) {
		ImageView icon = (ImageView) rows.getView(0, null, list).findViewById(R.id.ivFocus);
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}
}
