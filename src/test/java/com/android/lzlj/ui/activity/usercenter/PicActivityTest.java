/*
 * Tests the main screen, PicActivity: its four-tab ViewPager, the side drawer with the profile,
 * and the activities and service it starts. setUp takes the server from StubTest and clears
 * GlobalUser. tearDown empties the client's sid and skey and clears GlobalUser again, so no
 * session carries into the next test. The helpers find tab pages through the pager's
 * FragmentPagerAdapter, step the drawer's slide by hand, check which tab is marked, and render the
 * shown page as text for printing.
 */
package com.android.lzlj.ui.activity.usercenter;

import com.android.lzlj.Accounts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.common.GlobalUser;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.FAN1002_Req;
import com.android.lzlj.sdk.http.msg.USR2000_Res;
import com.android.lzlj.service.LogUploadService;
import com.android.lzlj.ui.activity.fightpic.QueryActivity;
import com.android.lzlj.ui.activity.login.LoginActivity;
import com.android.lzlj.ui.module.Dialog;
import com.android.lzlj.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StubServer;

/**
 * The main screen: its tabs, its drawer, what it starts. The first test also prints what the first
 * screen shows (the README's start command runs it alone).
 */
@RunWith(RobolectricTestRunner.class)
public class PicActivityTest {

	/**
	 * Kept so a test can change what the server reports, as the update test does with
	 * newestVersion.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = StubTest.server();
		GlobalUser.INSTANCE.clean();
	}

	@After
	public void tearDown() {
		FtkmClient.setSid("");
		FtkmClient.setSkey("");
		GlobalUser.INSTANCE.clean();
	}

	@Test
	public void theAppOpensOnThePicTabAndBackTwiceLeaves() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(PicActivity.class.getName(), launch.getComponent().getClassName());
		// Built from the launcher intent, so the screen starts as the app would at launch.
		PicActivity a = Robolectric.buildActivity(PicActivity.class, launch).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
		System.out.println(screen(a));
		// Page 1, the Pic tab, is the one shown at start.
		assertEquals(1, pager.getCurrentItem());
		assertMarked(a, 1);

		int[] buttons = { R.id.btn_home, R.id.btn_edit, R.id.btn_edit_gaozhao, R.id.btn_pic_storage };
		// Visits every tab in an order that never repeats the page already shown and ends on the
		// start page 1, checking both the pager position and the marking each time.
		for (int i : new int[] { 0, 3, 2, 1 }) {
			a.findViewById(buttons[i]).performClick();
			assertEquals(i, pager.getCurrentItem());
			assertMarked(a, i);
		}

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press is consumed and only shows the toast; the second, right after it,
		// finishes the activity.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(a.isFinishing());
	}

	@Test
	public void itStartsTheLogUploadAndChecksForAnUpdateTwoSecondsLater() {
		// A newest version of "1.1" makes the update check find an update; finally sets it back to
		// "1.0" so later tests see none.
		server.newestVersion = "1.1";
		try {
			PicActivity a = Robolectric.setupActivity(PicActivity.class);
			assertEquals(LogUploadService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
			// The main looper is advanced by hand: at 1900 ms no dialog has shown, and 100 ms more
			// reaches the two-second mark when the check starts; its reply arrives asynchronously,
			// hence the await.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
			assertNull(ShadowDialog.getLatestDialog());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			StubTest.await(() -> ShadowDialog.getLatestDialog() instanceof Dialog);
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			server.newestVersion = "1.0";
		}
	}

	@Test
	public void eachTabsMenuButtonOpensTheDrawerWithTheProfile() throws Exception {
		signIn("抽屉君");
		// Following user 1001 gives the attention count of 1 checked at the end.
		FAN1002_Req follow = new FAN1002_Req();
		follow.setReq_Body(new FAN1002_Req.FAN1002_Req_Body("1001"));
		FtkmClient.executeSync(follow);
		PicActivity a = Robolectric.setupActivity(PicActivity.class);
		DrawerLayout drawer = (DrawerLayout) a.findViewById(R.id.drawer);
		// Each page's menu view is found by its own id; pages 2 and 3 both use openMenu.
		int[] menus = { R.id.home_iv_photo, R.id.openmenu, R.id.openMenu, R.id.openMenu };
		for (int page = 0; page < menus.length; page++) {
			final TextView name = text(a, R.id.name);
			// Clearing the name first proves that each opening loads the profile again, rather
			// than showing what the previous page left.
			name.setText("");
			tab(a, page).findViewById(menus[page]).performClick();
			// Robolectric does not run the slide itself, so settle steps it until the drawer is
			// fully open before the profile name is awaited.
			settle(drawer, true);
			StubTest.await(() -> "抽屉君".equals(name.getText().toString()));
			a.closeDrawer();
			settle(drawer, false);
		}
		// A new user who follows one person: level 1, next level 2, no sign points, no fans and
		// one follow.
		assertEquals("1", text(a, R.id.level).getText().toString());
		assertEquals("2", text(a, R.id.tvNextLevel).getText().toString());
		assertEquals("0", text(a, R.id.tvSignPoint).getText().toString());
		assertEquals("0", text(a, R.id.tvFansNum).getText().toString());
		assertEquals("1", text(a, R.id.tvAttentionNum).getText().toString());
	}

	@Test
	public void withoutASessionTheDrawerAsksToSignIn() {
		// With no session, the drawer's profile load cannot succeed, and the screen is expected to
		// start LoginActivity and show the toast below.
		PicActivity a = Robolectric.setupActivity(PicActivity.class);
		tab(a, 1).findViewById(R.id.openmenu).performClick();
		// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
		// still take it.
		StubTest.await(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("登录超时，请重新登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theDrawersEntriesOpenTheirScreens() {
		PicActivity a = Robolectric.setupActivity(PicActivity.class);
		// Pairs each drawer entry with the activity its click must start; getNextStartedActivity
		// removes each intent, so every check sees only its own click.
		Object[][] entries = { { R.id.userphoto, UserCenterActivity.class }, { R.id.ll_fans, FansActivity.class },
				{ R.id.ll_focus, FocusActivity.class }, { R.id.ll_findfriend, QueryActivity.class },
				{ R.id.ll_set, SetActivity.class }, { R.id.teach, TeachActivity.class },
				{ R.id.copyright, CopyRightActivity.class } };
		for (Object[] entry : entries) {
			a.findViewById((Integer) entry[0]).performClick();
			assertEquals(((Class<?>) entry[1]).getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void theDailyCheckInCountsOncePerDay() throws Exception {
		signIn("签到君");
		// as LoginActivity comes back after signing in
		Intent back = new Intent(RuntimeEnvironment.getApplication(), PicActivity.class).putExtra("KEY_IS_OPEN_DRAW", true);
		// The KEY_IS_OPEN_DRAW extra must make the screen start with the drawer already open, with
		// no click.
		PicActivity a = Robolectric.buildActivity(PicActivity.class, back).setup().get();
		assertTrue(((DrawerLayout) a.findViewById(R.id.drawer)).isDrawerOpen(Gravity.START));
		StubTest.await(() -> "0".equals(text(a, R.id.tvSignPoint).getText().toString()));

		// The first sign-in of the day succeeds and ticks the sign box; a second one on the same
		// day is refused with its own toast.
		a.findViewById(R.id.ll_sign).performClick();
		StubTest.await(() -> "签到成功，积分+10".equals(ShadowToast.getTextOfLatestToast()));
		ImageView sign = (ImageView) a.findViewById(R.id.ivSign);
		assertEquals(R.drawable.checkbox_p, shadowOf(sign.getDrawable()).getCreatedFromResId());
		a.findViewById(R.id.ll_sign).performClick();
		StubTest.await(() -> "你已经签过到了".equals(ShadowToast.getTextOfLatestToast()));

		// Reopening the drawer loads the profile again, now with 10 points.
		a.openDrawer();
		StubTest.await(() -> "10".equals(text(a, R.id.tvSignPoint).getText().toString()));
		// The progress bar is two weighted views: the used part weighs 10, matching the points,
		// and the remaining part weighs 40.
		assertEquals(10f, ((LinearLayout.LayoutParams) a.findViewById(R.id.ll_used).getLayoutParams()).weight, 0f);
		assertEquals(40f, ((LinearLayout.LayoutParams) a.findViewById(R.id.v_left).getLayoutParams()).weight, 0f);
	}

	@Test
	public void eachTabShowsItsFirstContent() {
		// The bitmap saved as store_test.png gives the Store tab at least one picture, so the
		// count checked at the end is not zero.
		FileUtils files = new FileUtils(RuntimeEnvironment.getApplication());
		files.saveBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "store_test.png");
		PicActivity a = Robolectric.setupActivity(PicActivity.class);

		// Home: the feed's first page in two columns.
		ViewGroup columns = (ViewGroup) ((ViewGroup) ((ViewGroup) tab(a, 0).findViewById(R.id.home_list)).getChildAt(0)).getChildAt(1);
		// The home list's first child holds two column groups; the await lets the feed's first
		// page arrive before the six items, split across both columns, are counted.
		StubTest.await(() -> ((ViewGroup) columns.getChildAt(0)).getChildCount() > 0);
		assertEquals(6, ((ViewGroup) columns.getChildAt(0)).getChildCount() + ((ViewGroup) columns.getChildAt(1)).getChildCount());
		assertTrue(((ViewGroup) columns.getChildAt(1)).getChildCount() > 0);

		// Pic: the templates of the chosen category.
		AdapterView<?> grid = (AdapterView<?>) tab(a, 1).findViewById(R.id.grid_hot_pics_mian);
		// The grid's adapter is read again after each category click, so the counts follow the
		// shown category: 230 at start, 63 for pets, 197 for all.
		assertEquals(230, grid.getAdapter().getCount());
		tab(a, 1).findViewById(R.id.btn_pet).performClick();
		assertEquals(63, grid.getAdapter().getCount());
		tab(a, 1).findViewById(R.id.btn_all).performClick();
		assertEquals(197, grid.getAdapter().getCount());

		// Make: picking a picture (album or camera) and tearing one.
		View make = tab(a, 2);
		assertTrue(make.findViewById(R.id.pic_tear_pic).isShown());
		make.findViewById(R.id.pic_change_face).performClick();
		// The face-change button must open a two-item chooser whose first entry is the album
		// string.
		AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(2, choose.getListView().getAdapter().getCount());
		assertEquals(a.getString(R.string.album), choose.getListView().getAdapter().getItem(0));

		// Store: the folders, and the pictures of the first.
		View store = tab(a, 3);
		// Three folders are listed, and the grid holds exactly as many pictures as FileUtils lists
		// for "store".
		assertEquals(3, ((AdapterView<?>) store.findViewById(R.id.column_list)).getAdapter().getCount());
		AdapterView<?> pictures = (AdapterView<?>) store.findViewById(R.id.store_grid);
		assertEquals(files.listPics("store").length, pictures.getAdapter().getCount());
		assertTrue(pictures.getAdapter().getCount() > 0);
	}

	/** Signs a new user in as LoginActivity does it: the server's session kept in the prefs and FtkmClient. */
	private static void signIn(String name) throws Exception {
		// The prefs are written with commit, which is synchronous, so they are stored before the
		// activity starts and reads them.
		USR2000_Res.USR2000_Res_Body me = Accounts.signIn(name);
		Context app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("KEY_SESSIONID", me.getSid())
				.putString("KEY_SESSIONKEY", me.getSkey()).commit();
	}

	/** Lets the drawer's slide run (Robolectric draws no frames) until it is open or closed. */
	private static void settle(DrawerLayout drawer, boolean open) {
		// Steps at most 100 times, each with 20 ms of looper time, two seconds in all, calling
		// computeScroll so the drawer's scroller advances; the assert fails if the drawer never
		// reaches the wanted state.
		for (int i = 0; i < 100 && drawer.isDrawerOpen(Gravity.START) != open; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			drawer.computeScroll();
		}
		assertEquals(open, drawer.isDrawerOpen(Gravity.START));
	}

	private static View tab(PicActivity a, int page) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
		return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
	}

	private static TextView text(PicActivity a, int id) {
		return (TextView) a.findViewById(id);
	}

	/**
	 * A tab is marked when its button is selected and its label is mikado_yellow; every other tab
	 * must be unselected with a white label.
	 */
	private static void assertMarked(PicActivity a, int page) {
		int[] buttons = { R.id.btn_home, R.id.btn_edit, R.id.btn_edit_gaozhao, R.id.btn_pic_storage };
		int[] texts = { R.id.tvHome, R.id.tvEdit, R.id.tvEdit_gaozhao, R.id.tvPisStorage };
		for (int i = 0; i < 4; i++) {
			assertEquals(i == page, a.findViewById(buttons[i]).isSelected());
			int colour = a.getResources().getColor(i == page ? R.color.mikado_yellow : R.color.white);
			assertEquals(colour, text(a, texts[i]).getCurrentTextColor());
		}
	}

	/** What the screen shows: the tabs (the chosen one in brackets), then the words and lists of the page shown. */
	private static String screen(PicActivity a) {
		// Builds a line such as "PicActivity, tabs: A [B] C D" from each button's first child
		// label, then appends the text of the page shown.
		StringBuilder s = new StringBuilder("PicActivity, tabs:");
		int[] buttons = { R.id.btn_home, R.id.btn_edit, R.id.btn_edit_gaozhao, R.id.btn_pic_storage };
		for (int id : buttons) {
			String word = ((TextView) ((ViewGroup) a.findViewById(id)).getChildAt(0)).getText().toString();
			s.append(a.findViewById(id).isSelected() ? " [" + word + "]" : " " + word);
		}
		s.append("\n ");
		describe(tab(a, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem()), s);
		return s.toString().trim();
	}

	/**
	 * Walks the view tree depth first and skips invisible views with their children. A list or
	 * grid with an adapter is printed by its id name and item count without descending into it.
	 * Non-empty text is appended as is, and any other group is searched child by child.
	 */
	private static void describe(View v, StringBuilder s) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
			s.append("\n  ").append(v.getResources().getResourceEntryName(v.getId())).append(": ")
					.append(((AdapterView<?>) v).getAdapter().getCount()).append(" pictures\n ");
		} else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			s.append(' ').append(((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				describe(((ViewGroup) v).getChildAt(i), s);
			}
		}
	}
}
