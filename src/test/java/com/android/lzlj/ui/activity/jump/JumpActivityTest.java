/*
 * Tests JumpActivity, the discover list. The first test opens it the way the app does, from a
 * click on the home title in PicActivity, reusing the Intent that click produced. It then drives
 * the WaterfallXListView through the first load, a load-more and a pull-to-refresh against the
 * stub server, counting card images with HomeFeedTest's helpers, and checks that a card tap opens
 * PicListViewActivity with a pack id. The second test calls WaterfallAdapterJump directly and
 * checks that a recycled card opens the pack of its new item, even when that item has no usable
 * size.
 */
package com.android.lzlj.ui.activity.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.common.GlobalConstants;
import com.android.lzlj.sdk.http.msg.IND1004_Res;
import com.android.lzlj.ui.activity.fightpic.PicListViewActivity;
import com.android.lzlj.ui.activity.usercenter.PicActivity;
import com.android.lzlj.ui.adapter.WaterfallAdapterJump;
import com.android.lzlj.ui.fragment.HomeFeedTest;
import com.android.lzlj.ui.module.WaterfallXListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The discover list (IND1004) opened from the home tab's title. */
@RunWith(RobolectricTestRunner.class)
public class JumpActivityTest {

	@Test
	public void theListLoadsMoreRefreshesAndACardOpensItsPack() {
		StubTest.server();
		PicActivity main = Robolectric.setupActivity(PicActivity.class);
		main.findViewById(R.id.home_linear_title).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(JumpActivity.class.getName(), open.getComponent().getClassName());
		// Building from the captured Intent starts the list with exactly the extras PicActivity
		// supplied.
		Activity activity = Robolectric.buildActivity(JumpActivity.class, open).setup().get();
		WaterfallXListView list = (WaterfallXListView) activity.findViewById(R.id.jump_list);
		// The first page shows six cards.
		StubTest.await(() -> cards(list) == 6);
		HomeFeedTest.pullUp(list);
		// Pulling up appends the next page to the first: 6 + 6 = 12.
		StubTest.await(() -> cards(list) == 12);
		// Scrolling back to the top turns the drag below into a pull-to-refresh rather than a
		// scroll.
		list.scrollTo(0, 0);
		HomeFeedTest.drag(list, 100, 700);
		// A refresh replaces the list with the first page, so the count drops back to 6 rather
		// than growing to 18.
		StubTest.await(() -> cards(list) == 6);

		HomeFeedTest.find(list, R.id.home_waterfall_item_image).get(0).performClick();
		Intent pack = shadowOf(activity).getNextStartedActivity();
		assertEquals(PicListViewActivity.class.getName(), pack.getComponent().getClassName());
		assertTrue(pack.hasExtra(GlobalConstants.KEY_PACKID));
	}

	@Test
	public void aCardWithoutAPictureSizeStillOpensItsOwnPack() {
		// A plain Activity is used only as the context the adapter inflates with and starts
		// activities from.
		Activity activity = Robolectric.setupActivity(Activity.class);
		IND1004_Res.IND1004_Res_Body.ItemsEntity sized = new IND1004_Res.IND1004_Res_Body.ItemsEntity();
		sized.setImgWidth("600");
		sized.setImgHeight("800");
		sized.setPackId("2001");
		IND1004_Res.IND1004_Res_Body.ItemsEntity unsized = new IND1004_Res.IND1004_Res_Body.ItemsEntity();
		unsized.setImgWidth("0");
		// Width "0" and an empty height give this item no size the adapter can use.
		unsized.setImgHeight("");
		unsized.setPackId("2002");
		WaterfallAdapterJump adapter = new WaterfallAdapterJump(activity, Arrays.asList(sized, unsized));
		View card = adapter.getView(0, null, new ListView(activity));
		// The view built for position 0 is passed back as convertView for position 1, so the click
		// must follow the rebinding and open "2002", not the "2001" bound first.
		adapter.getView(1, card, new ListView(activity)).findViewById(R.id.home_waterfall_item_image).performClick();
		assertEquals("2002", shadowOf(activity).getNextStartedActivity().getStringExtra(GlobalConstants.KEY_PACKID));
	}

	private static int cards(View list) {
		// Counts the card images currently found inside the list.
		return HomeFeedTest.find(list, R.id.home_waterfall_item_image).size();
	}
}
