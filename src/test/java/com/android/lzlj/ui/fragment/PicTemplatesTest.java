/*
 * Drives PicActivity's PicFragment through Robolectric after StubTest.server() has run: setUp
 * finds the fragment's root view, and each test clicks views in it and reads the intent the
 * activity started next. Category buttons change the template grid's count and the buttons'
 * colours, and the grid's first item opens MakePicEditorActivity with a picId. A button at the top
 * opens a dialog whose item 0 asks the album and item 1 the camera. pickFromAlbum builds on
 * chooseInDialog, then answers through an Album provider and a faked activity result.
 */
package com.android.lzlj.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.ui.activity.drawpic.NewPicListActivity;
import com.android.lzlj.ui.activity.drawpic.RecentlyPicListActivity;
import com.android.lzlj.ui.activity.drawpic.SearchPicActivity;
import com.android.lzlj.ui.activity.fightpic.NewFaceActivity;
import com.android.lzlj.ui.activity.makepic.MakePicEditorActivity;
import com.android.lzlj.ui.activity.usercenter.PicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The pic tab (PicFragment, PicActivity's first page): local templates, album and camera, the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class PicTemplatesTest {

	private PicActivity main;
	/**
	 * Root view of the last PicFragment found in setUp; if none is found it stays null and every
	 * test fails at its first findViewById.
	 */
	private View tab;

	@Before
	public void setUp() {
		StubTest.server();
		main = Robolectric.setupActivity(PicActivity.class);
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof PicFragment) {
				tab = f.getView();
			}
		}
	}

	@Test
	public void aCategoryShowsItsTemplatesAndMarksItselfAndATemplateOpensTheEditor() {
		GridView grid = (GridView) tab.findViewById(R.id.grid_hot_pics_mian);
		// 230 equals the btn_mgt row below, so the grid opens on that category before any button
		// is pressed.
		assertEquals(230, grid.getAdapter().getCount()); // 蘑菇头 first
		// Each row is a button id, the template count its category shows, and the drawable that
		// category's first template passes as picId.
		int[][] categories = {{R.id.btn_all, 197, R.drawable.zt_jgz_1}, {R.id.btn_cartoon, 93, R.drawable.zt_cartoon_0},
				{R.id.btn_pet, 63, R.drawable.zt_pet_0}, {R.id.btn_man, 79, R.drawable.zt_man_0}, {R.id.btn_mgt, 230, R.drawable.zt_mgt_0}};
		for (int[] c : categories) {
			tab.findViewById(c[0]).performClick();
			assertEquals(c[1], grid.getAdapter().getCount());
			for (int[] other : categories) {
				// Rows are matched by reference, so only the button just clicked must carry
				// 0xfffc9400 and every other one gray.
				assertEquals(other == c ? 0xfffc9400 : Color.GRAY, colour((Button) tab.findViewById(other[0])));
			}
			grid.performItemClick(null, 0, 0);
			// getNextStartedActivity takes the intent off the queue, so each round reads the one
			// its own item click started.
			Intent editor = shadowOf(main).getNextStartedActivity();
			assertEquals(MakePicEditorActivity.class.getName(), editor.getComponent().getClassName());
			assertEquals(c[2], editor.getIntExtra("picId", 0));
		}
	}

	@Test
	public void anotherCategoryFreesEveryPictureTheGridShowed() {
		GridView grid = (GridView) tab.findViewById(R.id.grid_hot_pics_mian);
		List<Bitmap> shown = new ArrayList<>();
		// Only laid-out children are counted, and each must hold a BitmapDrawable in img_content
		// or the cast fails.
		for (int i = 0; i < grid.getChildCount(); i++) {
			shown.add(((BitmapDrawable) ((ImageView) grid.getChildAt(i).findViewById(R.id.img_content)).getDrawable()).getBitmap());
		}
		// More than two bitmaps keeps the recycling check below from passing on an empty grid.
		assertTrue(shown.size() > 2);
		tab.findViewById(R.id.btn_cartoon).performClick();
		for (Bitmap bitmap : shown) {
			assertTrue(bitmap.isRecycled());
		}
	}

	@Test
	public void theAlbumOpensTheEditorWithAJpgOrPngAndRefusesOtherFiles() {
		// A gif starts nothing, so pickFromAlbum returns null and the refusal shows only as a
		// toast.
		assertNull(pickFromAlbum("/sdcard/DCIM/cat.gif"));
		assertEquals(main.getString(R.string.pic_notAvailable), ShadowToast.getTextOfLatestToast());
		Intent editor = pickFromAlbum("/sdcard/DCIM/cat.jpg");
		assertEquals(MakePicEditorActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals("/sdcard/DCIM/cat.jpg", editor.getStringExtra("imagePath"));
	}

	@Test
	public void theCameraSavesItsPictureAndOpensTheEditorWithIt() {
		Intent capture = chooseInDialog(1);
		assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
		// The camera result carries an 8x8 bitmap under "data"; the editor must still get a file
		// path, which the store_ name and non-zero length below check.
		shadowOf(main).receiveResult(capture, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		Intent editor = shadowOf(main).getNextStartedActivity();
		assertEquals(MakePicEditorActivity.class.getName(), editor.getComponent().getClassName());
		File saved = new File(editor.getStringExtra("imagePath"));
		assertTrue(saved.getName().startsWith("store_") && saved.length() > 0);
	}

	@Test
	public void theTabOpensSearchNewTemplatesNewestAndRecent() {
		// views and screens are parallel: clicking views[i] must start screens[i].
		int[] views = {R.id.search_face_auto_tv, R.id.pic_main_linear_new, R.id.img_b_layout, R.id.img_c_layout};
		Class<?>[] screens = {SearchPicActivity.class, NewFaceActivity.class, NewPicListActivity.class, RecentlyPicListActivity.class};
		for (int i = 0; i < views.length; i++) {
			tab.findViewById(views[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/**
	 * Clicks pic_main_top_tv_recent, picks the given item of the alert dialog it opens, and
	 * returns the intent that item started.
	 */
	private Intent chooseInDialog(int item) {
		tab.findViewById(R.id.pic_main_top_tv_recent).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return shadowOf(main).getNextStartedActivity();
	}

	private Intent pickFromAlbum(String path) {
		Intent pick = chooseInDialog(0);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picked = Uri.parse("content://album/" + path.length());
		ShadowContentResolver.registerProviderInternal("album", new Album(path));
		// The provider is registered before the result is delivered, because handling the result
		// is where the activity reads the DATA column.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		return shadowOf(main).getNextStartedActivity();
	}

	/** The gallery: a provider that gives the picked picture's path in the DATA column. */
	private static class Album extends ContentProvider {
		private final String path;

		Album(String path) {
			this.path = path;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Ignores the URI, projection and selection and always returns one row holding path in
			// the DATA column.
			MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
			cursor.addRow(new Object[]{path});
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Reads the colour of the first ForegroundColorSpan in the button's text; text that is not
	 * Spanned or has no such span throws.
	 */
	private static int colour(Button button) {
		Spanned text = (Spanned) button.getText();
		return text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor();
	}
}
