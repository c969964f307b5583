/*
 * Tests the home tab's post popup: picking pictures from the album and the camera, removing one
 * with a tap, sending with text, and the limit of nine distinct pictures. setUp opens the popup on
 * a fresh PicActivity and keeps its content view, and tearDown signs out so an account does not
 * carry into other tests. The album step is simulated by answering the started intent with a paths
 * list and code 100, without running PhotoWallActivity.
 */
package com.android.lzlj.ui.fragment;

import com.android.lzlj.Accounts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.ui.activity.fightpic.PicListViewTest;
import com.android.lzlj.ui.activity.usercenter.PicActivity;
import com.android.lzlj.ui.module.HorizontalListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Posting pictures from the home tab's popup. */
@RunWith(RobolectricTestRunner.class)
public class HomePostTest {

	/**
	 * Both are set anew in setUp; popup is the PopupWindow's content view, where every post
	 * control is looked up.
	 */
	private PicActivity main;
	private View popup;

	@Before
	public void setUp() {
		StubTest.server();
		main = Robolectric.setupActivity(PicActivity.class);
		main.findViewById(R.id.home_tv_fatu).performClick();
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup = window.getContentView();
	}

	@After
	public void tearDown() {
		Accounts.signOut();
	}

	@Test
	public void picturesFromTheAlbumAndTheCameraAreSentWithTheTextAndTopTheFeed() throws Exception {
		// A user name made unique with nanoTime lets the feed's first card be matched to this
		// post's author.
		String name = Accounts.signIn("用户" + System.nanoTime()).getUserName();
		album(picture("p1.png"), picture("p2.png"));
		// Item 1 of the select dialog is the camera.
		Intent camera = pick(1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap shot = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
		shot.eraseColor(0xff336699);
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
		HorizontalListView row = (HorizontalListView) popup.findViewById(R.id.home_popupwindow_pic_listview);
		// Two album pictures plus the camera shot give three thumbnails.
		assertEquals(3, row.getAdapter().getCount());
		row.performItemClick(null, 1, 1); // a tap removes that picture
		assertEquals(2, row.getAdapter().getCount());

		// A unique title identifies the new post, and the wait below polls until that post is the
		// feed's first card.
		String text = "新图" + System.nanoTime();
		((EditText) popup.findViewById(R.id.home_popupwindow_et)).setText(text);
		popup.findViewById(R.id.home_popupwindow_ib_send).performClick();
		StubTest.await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		View feed = main.findViewById(R.id.home_list);
		StubTest.await(() -> text.equals(text(feed, R.id.home_waterfall_item_tv_title)));
		assertEquals(name, text(feed, R.id.home_waterfall_item_tv_username));
		// A new post starts at 0 likes and counts the 2 pictures left after the removal.
		assertEquals("0", text(feed, R.id.home_waterfall_item_tv_likednum));
		assertEquals("2", text(feed, R.id.home_waterfall_item_tv_imgcount));
	}

	@Test
	public void sendingWithoutAPictureIsRefused() {
		popup.findViewById(R.id.home_popupwindow_ib_send).performClick();
		// With nothing picked the send is refused. The looper is idled so the toast queued by the
		// click is shown.
		ShadowLooper.idleMainLooper();
		assertEquals("请选择要上传的图片", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void thePostHoldsNineDistinctPicturesAtMost() throws Exception {
		ArrayList<String> first = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			first.add(picture("n" + i + ".png"));
		}
		// The first album pass adds n0 to n4, five pictures.
		album(first.toArray(new String[0]));
		ArrayList<String> second = new ArrayList<>(first.subList(2, 5)); // already held
		for (int i = 5; i < 12; i++) {
			second.add(picture("n" + i + ".png"));
		}
		// The second pass offers n2 to n4 again plus n5 to n11. The repeats are dropped and only
		// n5 to n8 fit, giving 5 + 4 = 9, so the last kept is n8 and the limit toast follows.
		album(second.toArray(new String[0]));
		HorizontalListView row = (HorizontalListView) popup.findViewById(R.id.home_popupwindow_pic_listview);
		assertEquals(9, row.getAdapter().getCount());
		assertEquals(picture("n8.png"), row.getAdapter().getItem(8));
		ShadowLooper.idleMainLooper();
		assertEquals("最多可添加9张图片", ShadowToast.getTextOfLatestToast());
	}

	private Intent pick(int item) {
		popup.findViewById(R.id.home_popupwindow_ib_select).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return shadowOf(main).getNextStartedActivity();
	}

	private void album(String... paths) {
		Intent wall = pick(0);
		ArrayList<String> list = new ArrayList<>(java.util.Arrays.asList(paths));
		// Code 100 and the paths string list form the result the popup reads back from the wall.
		shadowOf(main).receiveResult(wall, Activity.RESULT_OK,
				new Intent().putExtra("code", 100).putStringArrayListExtra("paths", list));
	}

	/**
	 * A real 40 by 30 PNG is written only the first time. Later calls with the same name return
	 * the same path, which the assert on n8 depends on.
	 */
	private static String picture(String name) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
		if (!f.exists()) {
			f.getParentFile().mkdirs();
			Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
			try (FileOutputStream out = new FileOutputStream(f)) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		return f.getAbsolutePath();
	}

	/** The text of the first view with this id under root (the feed's first card). */
	private static String text(View root, int id) {
		// Returns null while the feed has no view with this id, so the await above can poll before
		// the first card exists.
		return HomeFeedTest.find(root, id).isEmpty() ? null : HomeFeedTest.text(root, id, 0);
	}
}
