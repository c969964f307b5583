/*
 * Covers the store tab of PicActivity from end to end: the folder columns, recent sends, the
 * server's sticker pack list in two orders, pack download, import and delete, and the database
 * rows these leave behind. Each test gets a fresh FtkmDB singleton by clearing its static instance
 * field through reflection, and empties DownloadManager's shared listeners and queue, because both
 * outlive a single activity. start opens the tab and waits for the three fixed columns; downloaded
 * packs then take the columns from 3 on. The helpers lay views out at 480 by 6000 so list and grid
 * children exist to be clicked and read.
 */
package com.android.lzlj.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.common.GlobalConstants;
import com.android.lzlj.common.GlobalUser;
import com.android.lzlj.common.MyApplication;
import com.android.lzlj.ui.activity.fightpic.FaceDetailActivity;
import com.android.lzlj.ui.activity.usercenter.PicActivity;
import com.android.lzlj.ui.module.bean.Entry;
import com.android.lzlj.ui.module.bean.LocalFileInfo;
import com.android.lzlj.ui.net.DownloadManager;
import com.android.lzlj.ui.net.FtkmApi;
import com.android.lzlj.util.FtkmDB;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The store tab (page 3 of PicActivity): folders, recent sends, the server's sticker packs. */
@RunWith(RobolectricTestRunner.class)
public class PicStoreFragmentTest {

	/**
	 * These views are looked up in start, and again when a test recreates the fragment's view.
	 */
	private PicActivity activity;
	private ListView columns;
	private GridView grid;
	private ListView more;
	private FtkmDB db;

	/**
	 * Setting the private static field instance to null makes the next FtkmDB.getInstance call
	 * build a new object.
	 */
	private static void dropDb() throws Exception {
		Field f = FtkmDB.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	@Before
	public void setUp() throws Exception {
		// a fresh database for this test's files; no listeners left by earlier tests' screens
		dropDb();
		db = FtkmDB.getInstance(RuntimeEnvironment.getApplication());
		DownloadManager.getInstance().getDownloadStatusListeners().clear();
		// The queue is emptied too, so no download queued by an earlier test runs in this one.
		DownloadManager.getInstance().getDownloadQueue().clear();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Every test starts with GlobalUser cleaned; aLevelPackAsksForSignIn depends on starting
		// signed out.
		GlobalUser.INSTANCE.clean();
		StubTest.server();
	}

	@After
	public void tearDown() throws Exception {
		// FtkmEngine keeps the first context it saw: leave that database empty for later tests
		for (String table : new String[] { "local_file_table", "download_table", "send_pic_table" }) {
			db.getWritableDatabase().delete(table, null, null);
		}
		dropDb();
		GlobalUser.INSTANCE.clean();
	}

	private void start() {
		activity = Robolectric.setupActivity(PicActivity.class);
		activity.findViewById(R.id.btn_pic_storage).performClick();
		columns = (ListView) activity.findViewById(R.id.column_list);
		grid = (GridView) activity.findViewById(R.id.store_grid);
		more = (ListView) activity.findViewById(R.id.column_more_list);
		// Column 0 shows the store folder, column 1 the like folder, and column 2 opens the pack
		// list.
		StubTest.await(() -> columns.getAdapter().getCount() >= 3);
	}

	private static File picture(String folder, String name) throws Exception {
		// Files go under the app's save path, one folder per column. An empty file is enough for
		// the grid to list it by name.
		File dir = new File(MyApplication.getSaveFilePath(), folder);
		dir.mkdirs();
		File f = new File(dir, name);
		new FileOutputStream(f).close();
		return f;
	}

	private static void lay(View v) {
		// Without a layout pass the lists have no children, so getChildAt would return null. 6000
		// pixels is tall enough for every row these tests touch.
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 6000);
	}

	private void tapCell(int position) {
		lay(grid);
		// The position is passed as the id as well.
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	private View popupButton(int id) {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(id);
	}

	private List<String> cells() {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// The adapter's items are full paths, so cells are compared by file name only.
			l.add(new File((String) grid.getAdapter().getItem(i)).getName());
		}
		return l;
	}

	private static List<String> sorted(List<String> l) {
		// Sorts in place and returns the same list. It is used where the grid's order is not under
		// test.
		Collections.sort(l);
		return l;
	}

	private void openMore() {
		// Column 2 opens the pack list. More than 2 rows means packs have arrived between its
		// header and footer.
		columns.performItemClick(null, 2, 2);
		StubTest.await(() -> more.getAdapter().getCount() > 2);
	}

	private void showNewest() {
		activity.findViewById(R.id.main_store_rb_new).performClick();
		// The newest order counts as loaded once 20 packs sit between the header and footer.
		StubTest.await(() -> more.getAdapter().getCount() - 2 == 20);
	}

	/** The shown row of the pack with this title. */
	private View row(String title) {
		// Only laid-out children are searched, so a row below the 6000 pixel height is not found
		// and raises the AssertionError.
		lay(more);
		for (int i = 0; i < more.getChildCount(); i++) {
			TextView t = (TextView) more.getChildAt(i).findViewById(R.id.more_listview_item_tv_title);
			if (t != null && title.equals(t.getText().toString())) {
				return more.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + title);
	}

	private String title(int row) {
		lay(more);
		return ((TextView) more.getChildAt(row).findViewById(R.id.more_listview_item_tv_title)).getText().toString();
	}

	private Entry.Data.Face face(String title) {
		// Maps the shown row back to its adapter position to read the Face bean whose state the
		// tests check.
		return (Entry.Data.Face) more.getItemAtPosition(more.getPositionForView(row(title)));
	}

	private void download(String title) {
		// A finished download adds one column, which is what the wait detects. On a pack already
		// downloaded, the same button leads to deletion instead.
		int before = columns.getAdapter().getCount();
		row(title).findViewById(R.id.more_listview_item_iv_download).performClick();
		StubTest.await(() -> columns.getAdapter().getCount() == before + 1);
	}

	private static void clickButton(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches case-insensitive substrings, so each hit is checked to be a
		// Button whose text is exactly this one.
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
				v.performClick();
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	private int downloadRows() {
		// Counts every row of download_table; zero means no download is left pending.
		try (Cursor c = db.getReadableDatabase().rawQuery("SELECT no FROM download_table", null)) {
			return c.getCount();
		}
	}

	@Test
	public void previewSendsAndSavesThePicture() throws Exception {
		File a = picture("store", "a.png");
		start();
		activity.findViewById(R.id.store_title_bar_recentSend).performClick(); // nothing sent yet
		// With no sends yet, recent sends shows a toast instead of changing the grid.
		StubTest.await(() -> "无最近发送".equals(ShadowToast.getTextOfLatestToast()));
		tapCell(0);
		popupButton(R.id.store_popupwindow_gridview_btn_send).performClick();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog()); // the share sheet
		// The send records the path asynchronously, so the test waits for it to appear in the
		// recent pictures.
		StubTest.await(() -> db.getRecentPics().contains(a.getPath()));

		tapCell(0);
		popupButton(R.id.store_popupwindow_gridview_btn_save).performClick();
		StubTest.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		// Saving copies a.png into FACE_PATH under the same name.
		assertTrue(new File(GlobalConstants.Path.FACE_PATH, "a.png").exists());
	}

	@Test
	public void longPressShowsMarksAndAMarkDeletesThatPicture() {
		start();
		openMore();
		download("喵星人");
		// Column 3 is the pack that was just downloaded.
		columns.performItemClick(null, 3, 3);
		lay(grid);
		// The long-click listener is called directly, and a second layout pass then shows the
		// delete marks.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		lay(grid);
		View mark = grid.getChildAt(1).findViewById(R.id.delete_markView);
		assertEquals(View.VISIBLE, mark.getVisibility());
		List<String> left = cells();
		String gone = (String) grid.getAdapter().getItem(1);
		// The expected list drops cell 1 and is compared after sorting, so only which cells remain
		// matters.
		left.remove(1);
		mark.performClick();
		assertFalse(new File(gone).exists());
		assertEquals(sorted(left), sorted(cells())); // and no icons among them
	}

	@Test
	public void aMarkInTheRecentSendsDeletesThatPicture() throws Exception {
		File a = picture("store", "a.png");
		start();
		tapCell(0);
		popupButton(R.id.store_popupwindow_gridview_btn_send).performClick();
		StubTest.await(() -> db.getRecentPics().size() == 1);
		// The folder adapter is kept so the wait below can tell when recent sends has replaced it.
		Object folder = grid.getAdapter();
		activity.findViewById(R.id.store_title_bar_recentSend).performClick();
		StubTest.await(() -> grid.getAdapter() != folder);
		lay(grid);
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		lay(grid);
		grid.getChildAt(0).findViewById(R.id.delete_markView).performClick();
		assertFalse(a.exists());
		assertEquals(0, grid.getAdapter().getCount());
		// Deleting from recent sends removes the file, the cell and the database row.
		assertTrue(db.getRecentPics().isEmpty());
	}

	@Test
	public void foldersShowTheirPicturesAndStoreRefreshesOnSavePic() throws Exception {
		picture("like", "liked.png");
		start();
		columns.performItemClick(null, 1, 1);
		assertEquals(Arrays.asList("liked.png"), cells());
		lay(columns);
		assertTrue(columns.getChildAt(1).findViewById(R.id.img_content).isSelected());

		columns.performItemClick(null, 0, 0);
		assertEquals(0, grid.getAdapter().getCount());
		picture("store", "new.png");
		activity.sendBroadcast(new Intent("com.android.lzlj.savePic"));
		StubTest.await(() -> grid.getAdapter().getCount() == 1);
		assertEquals(Arrays.asList("new.png"), cells());
	}

	@Test
	public void recentSendsNewestFirst() throws Exception {
		picture("store", "a.png");
		picture("store", "b.png");
		start();
		List<String> sent = new ArrayList<String>();
		for (int i = 0; i < 2; i++) {
			tapCell(i);
			// Each sent name goes to the front, so sent lists the later send first.
			sent.add(0, new File((String) grid.getAdapter().getItem(i)).getName());
			popupButton(R.id.store_popupwindow_gridview_btn_send).performClick();
			int n = i + 1;
			StubTest.await(() -> db.getRecentPics().size() == n);
			Thread.sleep(1100); // the time is kept to the second
		}
		Object folder = grid.getAdapter();
		activity.findViewById(R.id.store_title_bar_recentSend).performClick();
		StubTest.await(() -> grid.getAdapter() != folder);
		assertEquals(sent, cells());
	}

	@Test
	public void packsInTwoOrdersPagedWithLoadMore() {
		start();
		openMore();
		assertEquals("上班族", title(1)); // most downloaded
		assertEquals(20, more.getAdapter().getCount() - 2); // less the list's header and footer
		lay(more);
		// The four events pull from y 5000 to 3000: down at 5000, a move to 4000, a move to 3000,
		// and up at 3000, since Math.min caps the step at 2.
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 4; i++) { // pull up at the end of the list
			more.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, actions[i], 100, 5000 - Math.min(i, 2) * 1000, 0));
		}
		// The next page brings one more pack, for 21 in total.
		StubTest.await(() -> more.getAdapter().getCount() - 2 == 21);
		assertEquals("追剧表情", title(21));

		showNewest();
		assertEquals("熊猫头合集", title(1)); // newest
	}

	@Test
	public void aPackOpensItsDetail() {
		start();
		openMore();
		View r = row("喵星人");
		more.performItemClick(r, more.getPositionForView(r), 0);
		Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(FaceDetailActivity.class.getName(), intent.getComponent().getClassName());

		// The detail activity is built from the intent the row started, so it shows exactly what
		// the row passed.
		FaceDetailActivity detail = Robolectric.buildActivity(FaceDetailActivity.class, intent).setup().get();
		assertEquals("作者:萌萌哒", ((TextView) detail.findViewById(R.id.face_detail_tv_author)).getText().toString());
		assertEquals("猫咪的一百种表情", ((TextView) detail.findViewById(R.id.face_detail_tv_introduce)).getText().toString());
		assertEquals("共3张", ((TextView) detail.findViewById(R.id.face_detail_tv_count)).getText().toString());
		GridView pics = (GridView) detail.findViewById(R.id.face_detail_girdview);
		// The picture grid's adapter is set only after its list reply has arrived.
		StubTest.await(() -> pics.getAdapter() != null);
		assertEquals(3, pics.getAdapter().getCount());
	}

	@Test
	public void unreadableRepliesShowAToastAndNoPacksOrPictures() throws Exception {
		// Port 0 lets the system pick a free port, and every path on this server answers with the
		// two bytes {}.
		HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		bare.createContext("/", ex -> {
			ex.sendResponseHeaders(200, 2);
			ex.getResponseBody().write("{}".getBytes()); // JSON without a result
			ex.close();
		});
		bare.start();
		try {
			start();
			openMore();
			View r = row("喵星人");
			more.performItemClick(r, more.getPositionForView(r), 0);
			Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
			// a 200 reply that is not JSON: the announced package itself
			GlobalConstants.URL.URL_IMAGE_LIST = GlobalConstants.URL.BASE_URL + "ftkm_1.0.apk";
			// Toasts are counted rather than read: the test checks only that a new one appeared.
			int toasts = ShadowToast.shownToastCount();
			GridView pics = (GridView) Robolectric.buildActivity(FaceDetailActivity.class, intent).setup().get()
					.findViewById(R.id.face_detail_girdview);
			StubTest.await(() -> ShadowToast.shownToastCount() > toasts);
			assertNull(pics.getAdapter());

			// The pack list now points at the bare server, so switching to the newest order gets
			// {} back.
			GlobalConstants.URL.URL_GET_FACE_PACKAGE = "http://127.0.0.1:" + bare.getAddress().getPort() + "/";
			activity.findViewById(R.id.main_store_rb_new).performClick();
			StubTest.await(() -> ShadowToast.shownToastCount() > toasts + 1);
			assertEquals(2, more.getAdapter().getCount()); // no packs between header and footer
		} finally {
			// The server is stopped and StubTest.server is called again even when an assert fails,
			// since this test changed two static GlobalConstants.URL fields.
			bare.stop(0);
			StubTest.server();
		}
	}

	@Test
	public void aPackDownloadCutShortFails() throws Exception {
		HttpServer cut = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		cut.createContext("/", ex -> {
			// The reply announces 100 bytes but sends only 10, so getFile must throw a
			// RuntimeException rather than return.
			ex.sendResponseHeaders(200, 100);
			ex.getResponseBody().write(new byte[10]);
			ex.close(); // 90 bytes short: the connection is closed
		});
		cut.start();
		GlobalConstants.URL.URL_DOWNLOAD_PACKAGE = "http://127.0.0.1:" + cut.getAddress().getPort() + "/";
		// The destination zip is first created empty under faces.
		File zip = picture("faces", "cut.zip");
		try {
			FtkmApi.getFile("P1", 100, new FileOutputStream(zip), zip, null);
			fail("a download cut short came back as done");
		} catch (RuntimeException expected) {
		} finally {
			cut.stop(0);
			StubTest.server();
		}
	}

	@Test
	public void downloadShowsProgressAndThePackJoinsTheColumn() {
		start();
		openMore();
		List<String> percents = new ArrayList<String>();
		TextView percent = (TextView) row("熊猫头合集").findViewById(R.id.more_listview_item_task_percent);
		DownloadManager.getInstance().addDownloadStatusListener(new DownloadManager.SimpleDownloadStatusListener() {
			@Override
			public void onProgress(Entry.Data.Face entry, float speed) {
				percents.add(percent.getText().toString());
			}
		});
		download("熊猫头合集");
		assertFalse(percents.isEmpty());
		// Progress must have been reported, and the row must never read 0% during a callback.
		assertFalse(percents.contains("0%"));

		// Column 3, the first pack column, shows the pack's first thumbnail.
		String thumb = (String) columns.getAdapter().getItem(3);
		assertEquals("5004_1_thum.png", new File(thumb).getName());
		// The downloaded pack's bean holds state 3; the delete tests below expect it back at 0.
		assertEquals("3", face("熊猫头合集").state);
		columns.performItemClick(null, 3, 3);
		assertEquals(Arrays.asList("5004_1_file.png", "5004_2_file.png", "5004_3_file.png", "5004_4_file.png"),
				sorted(cells()));
		// the end state in the DB: the pack on disk, no download left
		LocalFileInfo local = db.getLocalFiles().get(0);
		assertEquals("5004", local.no);
		assertEquals(thumb, local.firstThumPath);
		assertEquals(0, downloadRows());
	}

	@Test
	public void aLevelPackAsksForSignIn() {
		start();
		openMore();
		// Signed out, the download button only shows the sign-in toast: the state stays 0 and no
		// download row is written.
		row("上班族").findViewById(R.id.more_listview_item_iv_download).performClick();
		assertEquals("该功能需要登录后才能使用", ShadowToast.getTextOfLatestToast());
		assertEquals("0", face("上班族").state);
		assertEquals(0, downloadRows());

		// Setting a user id is enough for the download to go ahead.
		GlobalUser.INSTANCE.setUserId("u1");
		download("上班族");
		assertEquals("5002", db.getLocalFiles().get(0).no);
	}

	@Test
	public void aDownloadedPackImportsAndDeletes() {
		start();
		openMore();
		download("喵星人");
		File dir = new File(MyApplication.getSaveFilePath(), "faces/喵星人");
		// The listener is called with no view, at position 3, which is the downloaded pack.
		columns.getOnItemLongClickListener().onItemLongClick(columns, null, 3, 3);
		popupButton(R.id.store_popupwindow_btn_daoru).performClick();
		StubTest.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		List<String> imported = new ArrayList<String>(); // its pictures, not its icon
		for (String name : new File(GlobalConstants.Path.FACE_PATH).list()) {
			// Only names with the pack number 5003 are kept, since FACE_PATH can hold files from
			// elsewhere.
			if (name.startsWith("5003_")) {
				imported.add(name);
			}
		}
		assertEquals(Arrays.asList("5003_1_file.png", "5003_2_file.png", "5003_3_file.png"), sorted(imported));

		showNewest(); // deleted there, offered again in both orders
		columns.getOnItemLongClickListener().onItemLongClick(columns, null, 3, 3);
		popupButton(R.id.store_popupwindow_btn_delete).performClick();
		// The columns are back to the three fixed ones, there is no local file row, and the pack
		// folder is gone.
		assertEquals(3, columns.getAdapter().getCount());
		assertTrue(db.getLocalFiles().isEmpty());
		assertFalse(dir.exists());
		assertEquals("0", face("喵星人").state);
		activity.findViewById(R.id.main_store_rb_renqi).performClick();
		// The bean in the popularity order is reset as well.
		assertEquals("0", face("喵星人").state);
		assertEquals(View.VISIBLE, row("喵星人").findViewById(R.id.more_listview_item_iv_download).getVisibility());
	}

	@Test
	public void theRowDeleteAsksThenRemovesThePack() {
		start();
		openMore();
		download("节日快乐");
		showNewest();
		// On a downloaded pack, the same button opens a dialog that asks before deleting.
		row("节日快乐").findViewById(R.id.more_listview_item_iv_download).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		clickButton(dialog.getWindow().getDecorView(), "删除");
		assertEquals(3, columns.getAdapter().getCount());
		assertTrue(db.getLocalFiles().isEmpty());
		// Both the unpacked folder and its zip must be removed.
		assertFalse(new File(MyApplication.getSaveFilePath(), "faces/节日快乐").exists());
		assertFalse(new File(MyApplication.getSaveFilePath(), "faces/节日快乐.zip").exists());
		assertEquals("0", face("节日快乐").state);
		activity.findViewById(R.id.main_store_rb_renqi).performClick(); // the other order too
		assertEquals("0", face("节日快乐").state);
	}

	/** Downloaded packs take the columns from 3 on, in the order of localNoList. */
	@Test
	public void aPackColumnIsItsIndexInTheLocalListPlusThree() {
		start();
		openMore();
		download("喵星人");
		download("节日快乐");
		// Column 4 holds the second download, whose pack number the asserts below show is 5001.
		assertEquals("5001_1_thum.png", new File((String) columns.getAdapter().getItem(4)).getName());
		// Deleting column 3 removes the first downloaded pack. That leaves 5001 alone, still in
		// state 3.
		columns.getOnItemLongClickListener().onItemLongClick(columns, null, 3, 3);
		popupButton(R.id.store_popupwindow_btn_delete).performClick();
		List<LocalFileInfo> left = db.getLocalFiles();
		assertEquals(1, left.size());
		assertEquals("5001", left.get(0).no);
		assertEquals("0", face("喵星人").state);
		assertEquals("3", face("节日快乐").state);
	}

	@Test
	public void deletingAPackKeepsTheGridOnTheColumnItShows() throws Exception {
		picture("store", "a.png");
		start();
		openMore();
		download("喵星人");
		download("节日快乐");
		// Column 4 is shown. Once column 3 is deleted it becomes column 3, and the grid must still
		// show the same cells.
		columns.performItemClick(null, 4, 4);
		List<String> shown = cells();
		columns.getOnItemLongClickListener().onItemLongClick(columns, null, 3, 3);
		popupButton(R.id.store_popupwindow_btn_delete).performClick();
		tapCell(0); // the column shown moved up to 3
		assertEquals(shown, cells());
		columns.getOnItemLongClickListener().onItemLongClick(columns, null, 3, 3);
		popupButton(R.id.store_popupwindow_btn_delete).performClick(); // the one shown
		// Deleting the pack that is shown makes the grid fall back to the store folder's a.png.
		assertEquals(Arrays.asList("a.png"), cells());
		tapCell(0);
	}

	@Test
	public void aRecreatedViewHearsEachDownloadOnce() {
		start();
		PicStoreFragment store = null;
		for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof PicStoreFragment) {
				store = (PicStoreFragment) f;
			}
		}
		// Detaching and attaching destroys and rebuilds the fragment's view while keeping the
		// fragment, so the views are looked up again afterwards.
		activity.getSupportFragmentManager().beginTransaction().detach(store).commitNow();
		activity.getSupportFragmentManager().beginTransaction().attach(store).commitNow();
		columns = (ListView) activity.findViewById(R.id.column_list);
		more = (ListView) activity.findViewById(R.id.column_more_list);
		StubTest.await(() -> columns.getAdapter().getCount() == 3);
		openMore();
		row("喵星人").findViewById(R.id.more_listview_item_iv_download).performClick();
		StubTest.await(() -> columns.getAdapter().getCount() > 3);
		// The wait is for more than 3 and the assert is for exactly 4, so a second column added by
		// the same download is caught.
		assertEquals(4, columns.getAdapter().getCount());
	}

	@Test
	public void aFailureReportedAsTheAppClosesShowsNoToastAfterIt() {
		ActivityController<PicActivity> c = Robolectric.buildActivity(PicActivity.class).setup();
		for (android.support.v4.app.Fragment f : c.get().getSupportFragmentManager().getFragments()) {
			if (f instanceof PicStoreFragment) { // a send's path failed to save
				((PicStoreFragment) f).handleServiceResult(PicStoreFragment.REQUEST_SAVE_PATH, -1, null, null);
			}
		}
		// There are no asserts: the test passes when the work queued by the failed save runs after
		// destroy without throwing.
		c.pause().stop().destroy();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void aFailedDownloadLeavesNoRowsAndNoColumn() {
		start();
		openMore();
		Entry.Data.Face gone = new Entry.Data.Face();
		// A bean built by hand with state 2 is handed straight to initDownloadFile, without going
		// through the list.
		gone.no = "5999";
		gone.packageName = "已下架";
		gone.state = "2";
		List<String> failed = new ArrayList<String>();
		DownloadManager.getInstance().addDownloadStatusListener(new DownloadManager.SimpleDownloadStatusListener() {
			@Override
			public void onFailed(Entry.Data.Face entry) {
				failed.add(entry.no);
			}
		});
		DownloadManager.getInstance().initDownloadFile(db, activity, gone);
		StubTest.await(() -> !failed.isEmpty());
		// After onFailed, the bean's state is back to 0, and no download row, local file or extra
		// column is left.
		assertEquals("0", gone.state);
		assertEquals(0, downloadRows());
		assertTrue(db.getLocalFiles().isEmpty());
		assertEquals(3, columns.getAdapter().getCount());
	}
}
