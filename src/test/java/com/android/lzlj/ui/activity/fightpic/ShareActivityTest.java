/*
 * Tests the share screen under Robolectric. setUp fills the static ShareActivity.source with a
 * 400x500 noise bitmap and starts StubTest's server, so every activity built here shows that same
 * picture and has a backend to reach. Opening the screen saves the picture into the FACE_PATH
 * album, and tearDown deletes that album after each test. The send test reads its upload back
 * through an IND1000 query to the same server. The share test counts the savePic broadcasts
 * Robolectric records.
 */
package com.android.lzlj.ui.activity.fightpic;

import com.android.lzlj.Accounts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.common.GlobalConstants;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.IND1000_Req;
import com.android.lzlj.sdk.http.msg.IND1000_Res;
import com.android.lzlj.sdk.http.msg.USR2000_Res;
import com.android.lzlj.util.BitmapTool;
import com.android.lzlj.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.Random;

/** The share screen, as the editor's save opens it (UiSwitch.toShareActivity). */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

	/**
	 * The exact Bitmap object handed to the screen; the display test checks identity with it, not
	 * pixel equality.
	 */
	private Bitmap picture;

	@Before
	public void setUp() {
		// Started before any activity is built, since sending and sharing both reach the backend.
		StubTest.server();
		// noise, which JPEG hardly shrinks
		picture = Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888);
		// A fixed seed gives the same noise, and so the same JPEG sizes, on every run; the size
		// check in the send test depends on that.
		Random random = new Random(8);
		for (int y = 0; y < 500; y++) {
			for (int x = 0; x < 400; x++) {
				// The 0xff000000 mask makes each pixel opaque, and nextInt(0x1000000) gives a
				// random 24-bit colour.
				picture.setPixel(x, y, 0xff000000 | random.nextInt(0x1000000));
			}
		}
		// The screen reads this static field when it is created, so it has to be set before open()
		// runs.
		ShareActivity.source = picture;
	}

	@After
	public void tearDown() {
		FileUtils.delete(new File(GlobalConstants.Path.FACE_PATH)); // the phone's album outlives the test
	}

	private ShareActivity open() {
		// setup() drives the activity through create, start and resume, so the save done while
		// opening has already happened when get() returns; the empty Intent carries nothing,
		// because the picture comes from the static field.
		return Robolectric.buildActivity(ShareActivity.class, new Intent()).setup().get();
	}

	@Test
	public void itShowsThePictureAndSavesItToThePhone() {
		File phone = new File(GlobalConstants.Path.FACE_PATH);
		// Clears the album first, so the single file counted below can only come from this
		// opening.
		FileUtils.delete(phone);
		ShareActivity activity = open();
		// assertSame proves the ImageView shows the very bitmap that was passed in, not a decoded
		// copy.
		assertSame(picture, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivSource)).getDrawable()).getBitmap());
		assertEquals(1, phone.list().length);
		// A decoded width of 400 shows that the saved file holds the full-size picture, not the
		// half-size upload.
		assertEquals(400, BitmapFactory.decodeFile(phone.listFiles()[0].getPath()).getWidth());
	}

	@Test
	public void sendUploadsItAsAOnePicturePackUnderThirtyKbAndCloses() throws Exception {
		ByteArrayOutputStream best = new ByteArrayOutputStream();
		// Half size at JPEG quality 100 is the largest file the upload could produce at that size.
		Bitmap.createScaledBitmap(picture, 200, 250, true).compress(Bitmap.CompressFormat.JPEG, 100, best);
		// 31 * 1024 = 31744 is one byte above the bound 30 * 1024 + 1023 = 31743 checked below, so
		// passing that check needs a lower quality than 100.
		assertTrue(best.size() > 31 * 1024); // so the upload had to be squeezed
		// Signs in first, so the pack the server stores carries this user's id.
		USR2000_Res.USR2000_Res_Body me = Accounts.signIn("share");

		ShareActivity activity = open();
		activity.findViewById(R.id.btn_send).performClick();
		// The upload runs asynchronously, so the test waits for the success toast before checking
		// that the screen closed.
		StubTest.await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(activity.isFinishing());
		IND1000_Req newest = new IND1000_Req();
		// The test treats the first item of this query as the pack just sent.
		newest.setReq_Body(new IND1000_Req.IND1000_Req_Body(""));
		List<IND1000_Res.IND1000_Res_Body.ItemsEntity> packs = FtkmClient.executeSync(newest).getRes_Body().getItems();
		IND1000_Res.IND1000_Res_Body.ItemsEntity pack = packs.get(0);
		assertEquals(me.getUserId(), pack.getUserId());
		assertEquals("1", pack.getShowImgCount());
		assertEquals("200", pack.getImgWidth()); // half the picture's width
		// Fetches the bytes behind the pack's showImg reference, so the size and format checks
		// apply to what the server actually holds.
		byte[] uploaded = BitmapTool.getImage(pack.getShowImg());
		assertTrue(uploaded.length <= 30 * 1024 + 1023); // the rule counts whole KB
		// A JPEG file opens with the bytes FF D8, and & 0xff turns the signed byte into 0..255 for
		// the comparison.
		assertEquals(0xd8, uploaded[1] & 0xff); // a JPEG
	}

	@Test
	public void eachShareButtonSavesACopyTellsTheStoreAndSharesItsFile() {
		ShareActivity activity = open();
		int[] buttons = { R.id.llqq, R.id.llwechat, R.id.llwechatzone, R.id.llweibo, R.id.llemail, R.id.llsms };
		for (int button : buttons) {
			// Clears the previous button's toast; otherwise the wait would pass at once on the
			// earlier success message.
			ShadowToast.reset();
			activity.findViewById(button).performClick();
			// the ShareSDK stand-in answers so only for a file that is there
			StubTest.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		}
		// Counts every savePic broadcast sent over all six shares.
		int told = 0;
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			told += "com.android.lzlj.savePic".equals(i.getAction()) ? 1 : 0;
		}
		// One broadcast per button shows that each share saved its own copy and announced it.
		assertEquals(buttons.length, told);
	}
}
