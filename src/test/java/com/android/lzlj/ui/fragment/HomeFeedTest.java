/*
 * Exercises the home tab's waterfall feed of picture packs against StubTest's server. It covers
 * paging by pulling up until the feed stops growing, pull-to-refresh back to the first page, and
 * the intents a card starts for its pack and for its author. Further tests cover a pager that
 * shows the tab before its view exists, a failure reported while the app closes, and a card with
 * no usable picture size. The static helpers drag, pullUp, loading, find and text simulate
 * gestures and search the view tree; HomePostTest reuses them.
 */
package com.android.lzlj.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.common.GlobalConstants;
import com.android.lzlj.sdk.http.msg.IND1000_Res;
import com.android.lzlj.ui.activity.fightpic.FriendCenterActivity;
import com.android.lzlj.ui.activity.fightpic.PicListViewActivity;
import com.android.lzlj.ui.activity.usercenter.PicActivity;
import com.android.lzlj.ui.adapter.MyFragmentPagerAdapter;
import com.android.lzlj.ui.adapter.WaterfallAdapter;
import com.android.lzlj.ui.module.WaterfallXListView;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The home tab's feed of picture packs (IND1000). */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

	@Test
	public void theFeedLoadsMoreBySnUntilTheEndAndACardOpensItsPackAndItsAuthor() {
		StubTest.server();
		PicActivity main = Robolectric.setupActivity(PicActivity.class);
		WaterfallXListView list = (WaterfallXListView) main.findViewById(R.id.home_list);
		// The first page is expected to hold six cards.
		StubTest.await(() -> find(list, R.id.home_waterfall_item_image).size() == 6);
		int shown;
		// Each round notes the count, pulls up and waits for the footer to close. The loop ends
		// when a pull adds no card, which marks the end of the data.
		do {
			shown = find(list, R.id.home_waterfall_item_image).size();
			pullUp(list);
			StubTest.await(() -> !loading(list));
		} while (find(list, R.id.home_waterfall_item_image).size() > shown);
		pullUp(list); // past the end a pull starts no load
		assertFalse(loading(list));

		List<String> packs = new ArrayList<>();
		// Each card's image, taken in tree order, must start PicListViewActivity with its own pack
		// id. Collecting those ids then shows that no pack appears twice and that all eight
		// expected packs are present.
		for (View image : find(list, R.id.home_waterfall_item_image)) {
			image.performClick();
			Intent pack = shadowOf(main).getNextStartedActivity();
			assertEquals(PicListViewActivity.class.getName(), pack.getComponent().getClassName());
			packs.add(pack.getStringExtra(GlobalConstants.KEY_PACKID));
		}
		assertEquals(packs.size(), new HashSet<>(packs).size());
		assertTrue(packs.containsAll(Arrays.asList("2001", "2002", "2003", "2004", "2005", "2006", "2007", "2008")));

		// Index i in packs is also the card's index in every find result, because all of them
		// follow the same tree order.
		int i = packs.indexOf("2006");
		assertEquals("加班到深夜", text(list, R.id.home_waterfall_item_tv_title, i));
		assertEquals("表情包大师", text(list, R.id.home_waterfall_item_tv_username, i));
		assertEquals("3", text(list, R.id.home_waterfall_item_tv_imgcount, i));
		View picture = find(list, R.id.home_waterfall_item_image).get(i);
		// The test waits until Glide has set the bitmap before it taps the author photo.
		StubTest.await(() -> ((android.widget.ImageView) picture).getDrawable() instanceof GlideBitmapDrawable);
		find(list, R.id.home_waterfall_item_iv_photo).get(i).performClick();
		Intent author = shadowOf(main).getNextStartedActivity();
		assertEquals(FriendCenterActivity.class.getName(), author.getComponent().getClassName());
		assertEquals("1004", author.getStringExtra(GlobalConstants.KEY_USERID));

		// Refresh starts from the top, so the list is scrolled back before a downward drag from y
		// 100 to 700.
		list.scrollTo(0, 0);
		drag(list, 100, 700); // pull to refresh: back to the first page
		StubTest.await(() -> find(list, R.id.home_waterfall_item_image).size() == 6);
		// After a refresh, pulling up must load past six cards again.
		pullUp(list); // and the next page loads again
		StubTest.await(() -> find(list, R.id.home_waterfall_item_image).size() > 6);
	}

	@Test
	public void aPagerMayShowTheTabBeforeItsViewExists() {
		StubTest.server();
		FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
		ViewPager pager = new ViewPager(host);
		pager.setId(R.id.viewpager);
		host.setContentView(pager);
		pager.setAdapter(new MyFragmentPagerAdapter(host.getSupportFragmentManager(),
				new ArrayList<Fragment>(Arrays.asList(HomeFragment.newInstance())))); // its first page
		// Idling runs the pager's fragment work. The red dot, found through the host activity,
		// must end up visible.
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, host.findViewById(R.id.iv_reddot).getVisibility());
	}

	@Test
	public void aFailureReportedAsTheAppClosesShowsNoToastAfterIt() {
		StubTest.server();
		ActivityController<PicActivity> main = Robolectric.buildActivity(PicActivity.class).setup();
		for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
			if (f instanceof HomeFragment) {
				((HomeFragment) f).invokeApiFailure(null); // its toast is still queued when the app closes
			}
		}
		main.pause().stop().destroy();
		// There are no asserts: the test passes when running the queued work after destroy throws
		// nothing.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void aCardWithoutAPictureSizeStillOpensItsOwnPack() {
		Activity main = Robolectric.setupActivity(Activity.class);
		IND1000_Res.IND1000_Res_Body.ItemsEntity sized = new IND1000_Res.IND1000_Res_Body.ItemsEntity();
		sized.setImgWidth("600");
		sized.setImgHeight("800");
		sized.setPackId("2001");
		IND1000_Res.IND1000_Res_Body.ItemsEntity unsized = new IND1000_Res.IND1000_Res_Body.ItemsEntity();
		unsized.setImgWidth("0");
		unsized.setImgHeight("");
		unsized.setPackId("2002");
		WaterfallAdapter adapter = new WaterfallAdapter(main, Arrays.asList(sized, unsized));
		View card = adapter.getView(0, null, new ListView(main));
		// The unsized card, with width 0 and an empty height, is bound into the view recycled from
		// the sized card. The click must then carry 2002, not the 2001 bound first.
		adapter.getView(1, card, new ListView(main)).findViewById(R.id.home_waterfall_item_image).performClick();
		assertEquals("2002", shadowOf(main).getNextStartedActivity().getStringExtra(GlobalConstants.KEY_PACKID));
	}

	/** Scrolls to the bottom and pulls up. */
	public static void pullUp(View list) {
		// 100000 is past any content height, so scrollTo reaches the bottom before the drag from y
		// 700 up to 100.
		list.scrollTo(0, 100000);
		drag(list, 700, 100);
	}

	/** Whether the load-more footer is showing. */
	public static boolean loading(ViewGroup list) {
		// The list's first child is taken as the body and the body's last child as the footer. The
		// footer counts as loading while its first child has a height above zero.
		ViewGroup body = (ViewGroup) list.getChildAt(0);
		ViewGroup footer = (ViewGroup) body.getChildAt(body.getChildCount() - 1);
		return footer.getChildAt(0).getLayoutParams().height > 0;
	}

	public static void drag(View v, float from, float to) {
		// Four events at 10 ms steps, all at x 100: down at from, a move halfway, a move to to,
		// and up at to.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, from, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, (from + to) / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, to, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, to, 0));
	}

	public static String text(View root, int id, int index) {
		return ((TextView) find(root, id).get(index)).getText().toString();
	}

	/** The views with this id under v, in tree order. */
	public static List<View> find(View v, int id) {
		// The search is depth-first with the parent before its children, so a matching view comes
		// before any matching descendants.
		List<View> out = new ArrayList<>();
		if (v.getId() == id) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(find(((ViewGroup) v).getChildAt(i), id));
			}
		}
		return out;
	}
}
