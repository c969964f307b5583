/*
 * Tests the pack viewer against the server, with a freshly signed-in user for each test. post
 * creates a real pack through USR1016 and reads its id back through USR1022. open starts the
 * viewer and waits for its pager adapter, and pack reads the server's state through IND1001. Cases
 * cover paging, the GIF edit refusal, recreation at the same page, an unsized picture, like,
 * share, delete versus report, and an empty pack.
 */
package com.android.lzlj.ui.activity.fightpic;

import com.android.lzlj.Accounts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.common.GlobalConstants;
import com.android.lzlj.common.GlobalUser;
import com.android.lzlj.common.MyApplication;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.IND1001_Req;
import com.android.lzlj.sdk.http.msg.IND1001_Res;
import com.android.lzlj.sdk.http.msg.USR1016_Req;
import com.android.lzlj.sdk.http.msg.USR1022_Req;
import com.android.lzlj.ui.activity.makepic.MakePicEditorActivity;
import com.android.lzlj.ui.adapter.PicListViewAdapterEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/** A pack's pictures: pager, like, share, edit, report and delete. */
@RunWith(RobolectricTestRunner.class)
public class PicListViewTest {

	/**
	 * Bytes posted as the pack's second, GIF picture; only the edit refusal depends on them.
	 */
	private static final byte[] GIF = { 'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, 0, 0, 0, ',', 0, 0, 0, 0,
			1, 0, 1, 0, 0, 2, 2, 'D', 1, 0, ';' };

	@Before
	public void setUp() throws Exception {
		StubTest.server();
		// A name made unique with System.nanoTime gives every test a user with no packs of its own
		// yet.
		Accounts.signIn("用户" + System.nanoTime());
	}

	@After
	public void tearDown() {
		Accounts.signOut();
	}

	@Test
	public void aPackPagesItsPicturesAndOpensTheEditorForAllButGifs() throws Exception {
		PicListViewActivity activity = open(post(true));
		assertEquals("1 / 2", text(activity, R.id.tvCurrent) + " / " + text(activity, R.id.tvTotal));
		activity.findViewById(R.id.edit).performClick();
		Intent editor = shadowOf(activity).getNextStartedActivity();
		assertEquals(MakePicEditorActivity.class.getName(), editor.getComponent().getClassName());
		// The first page is the posted PNG, so the editor gets an image URL ending in .png.
		assertTrue(editor.getStringExtra("imageUrl").endsWith(".png"));

		((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(1);
		assertEquals("2", text(activity, R.id.tvCurrent));
		activity.findViewById(R.id.edit).performClick();
		StubTest.await(() -> "暂不支持gif图片编辑".equals(ShadowToast.getTextOfLatestToast()));
		// The GIF page gives a toast and starts no activity. The toast is awaited because it may
		// arrive after the click returns.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aTurnedScreenShowsThePackAgainAtItsPage() throws Exception {
		ActivityController<PicListViewActivity> controller = Robolectric.buildActivity(PicListViewActivity.class,
				new Intent().putExtra(GlobalConstants.KEY_PACKID, post(true))).setup();
		StubTest.await(() -> ((ViewPager) controller.get().findViewById(R.id.vp)).getAdapter() != null);
		((ViewPager) controller.get().findViewById(R.id.vp)).setCurrentItem(1);
		// recreate destroys the activity and rebuilds it from saved state. The pager with 2
		// children and the text 2 / 2 show that page 2 was restored.
		controller.recreate();
		StubTest.await(() -> ((ViewPager) controller.get().findViewById(R.id.vp)).getChildCount() == 2);
		assertEquals("2 / 2", text(controller.get(), R.id.tvCurrent) + " / " + text(controller.get(), R.id.tvTotal));
	}

	@Test
	public void aPictureWithoutASizeStillGetsItsPage() {
		PicListViewAdapterEx adapter = new PicListViewAdapterEx();
		adapter.setContext(Robolectric.setupActivity(Activity.class));
		IND1001_Res.IND1001_Res_Body.ItemsEntity unsized = new IND1001_Res.IND1001_Res_Body.ItemsEntity();
		// Width "0" and an empty height are the unsized cases, and the adapter must still build a
		// page from them.
		unsized.setImgWidth("0");
		unsized.setImgHeight("");
		adapter.setItemsEntities(Arrays.asList(unsized));
		// instantiateItem is called directly with a bare ViewPager to build page 0 and read its
		// total label, with no activity pager involved.
		View page = (View) adapter.instantiateItem(new ViewPager(adapter.getContext()), 0);
		assertEquals("1", ((TextView) page.findViewById(R.id.tvTotal)).getText().toString());
	}

	@Test
	public void likingKeepsThePictureInTheLikeFolderAndTellsTheServer() throws Exception {
		String packId = post(false);
		PicListViewActivity activity = open(packId);
		activity.findViewById(R.id.like).performClick();
		StubTest.await(() -> "喜欢成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.pic_home_xin_white_p,
				shadowOf(((ImageView) activity.findViewById(R.id.like)).getDrawable()).getCreatedFromResId());
		// The liked picture is copied into like/ under the save path, named by the image URL's
		// hashCode plus .png.
		String url = pack(packId).getItems().get(0).getImgUrl();
		assertTrue(new File(MyApplication.getSaveFilePath(), "like/" + url.hashCode() + ".png").isFile());
		// The server's IsLiked value for the pack is awaited as "1" through a fresh IND1001 read.
		StubTest.await(() -> "1".equals(pack(packId).getIsLiked()));
	}

	@Test
	public void sharingOffersThePlatformsForThePicturesAddress() throws Exception {
		PicListViewActivity activity = open(post(false));
		activity.findViewById(R.id.share).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		StubTest.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void myOwnPackCanBeDeletedAnothersOnlyReported() throws Exception {
		String mine = post(false);
		PicListViewActivity activity = open(mine);
		// For the owner the report control is hidden and delete is shown; for the other user's
		// pack below, it is the reverse.
		assertEquals(View.GONE, activity.findViewById(R.id.report).getVisibility());
		activity.findViewById(R.id.delete).performClick();
		// The activity is copied into an effectively final local so the lambda can read it while
		// activity is reassigned.
		PicListViewActivity deleting = activity;
		StubTest.await(() -> deleting.isFinishing() && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// After deletion the server still answers for the pack id, but with no items.
		assertTrue(pack(mine).getItems().isEmpty());

		activity = open("2007"); // 萌萌哒's pack
		assertEquals(View.GONE, activity.findViewById(R.id.delete).getVisibility());
		activity.findViewById(R.id.report).performClick();
		StubTest.await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void likeShareAndEditDoNothingWhileThePackHasNoPictures() {
		PicListViewActivity activity = Robolectric.buildActivity(PicListViewActivity.class,
				new Intent().putExtra(GlobalConstants.KEY_PACKID, "1")).setup().get(); // a pack since deleted
		// Each click on a pack with no pictures must be ignored: no exception escapes and no
		// activity starts.
		for (int button : new int[] { R.id.like, R.id.share, R.id.edit }) {
			activity.findViewById(button).performClick();
		}
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	private static PicListViewActivity open(String packId) {
		PicListViewActivity activity = Robolectric.buildActivity(PicListViewActivity.class,
				new Intent().putExtra(GlobalConstants.KEY_PACKID, packId)).setup().get();
		// The pager adapter is set asynchronously, so callers get the activity only after it is
		// there.
		StubTest.await(() -> ((ViewPager) activity.findViewById(R.id.vp)).getAdapter() != null);
		return activity;
	}

	private static String text(PicListViewActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Reads a pack straight from the server, synchronously. Any failure is rethrown as an
	 * AssertionError so the calling test fails with the cause attached.
	 */
	private static IND1001_Res.IND1001_Res_Body pack(String packId) {
		IND1001_Req req = new IND1001_Req();
		req.setReq_Body(new IND1001_Req.IND1001_Req_Body(packId));
		try {
			return FtkmClient.executeSync(req).getRes_Body();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Posts a pack of the signed-in user (a PNG, then a GIF if asked); returns its id. */
	private static String post(boolean withGif) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		List<USR1016_Req.USR1016_Req_Body.ItemsEntity> items = new ArrayList<>();
		// The PNG always comes first, so page 1 is the PNG and page 2 the GIF when one is asked
		// for.
		for (byte[] data : withGif ? new byte[][] { png.toByteArray(), GIF } : new byte[][] { png.toByteArray() }) {
			USR1016_Req.USR1016_Req_Body.ItemsEntity item = new USR1016_Req.USR1016_Req_Body.ItemsEntity();
			item.setImgData(Base64.getEncoder().encodeToString(data));
			items.add(item);
		}
		USR1016_Req req = new USR1016_Req();
		USR1016_Req.USR1016_Req_Body body = new USR1016_Req.USR1016_Req_Body();
		body.setPackDesc("测试");
		body.setItems(items);
		req.setReq_Body(body);
		FtkmClient.executeSync(req);
		USR1022_Req mine = new USR1022_Req();
		mine.setReq_Body(new USR1022_Req.USR1022_Req_Body(""));
		// USR1022 with an empty argument lists the signed-in user's packs. Taking the first item
		// works because each test posts at most one pack.
		return FtkmClient.executeSync(mine).getRes_Body().getItems().get(0).getPackId();
	}
}
