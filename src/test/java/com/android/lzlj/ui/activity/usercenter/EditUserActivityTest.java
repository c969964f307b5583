/*
 * Exercises the profile editor against the server the client talks to. One test changes the
 * nickname, signature, gender and avatar, then reads the profile back from the server. The other
 * checks that a GIF picked from the album and an empty nickname are both rejected and nothing is
 * saved. The profile helper fetches the signed-in user's profile with a USR1021 request, so
 * results are checked where they are stored, not only in the views. Accounts.signIn must run
 * before the activity starts, because the nickname field is expected to open with the name given
 * to signIn.
 */
package com.android.lzlj.ui.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.RadioButton;

import com.android.lzlj.Accounts;
import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.common.GlobalUser;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.USR1021_Req;
import com.android.lzlj.sdk.http.msg.USR1021_Res;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditUserActivityTest {

	@Test
	public void savesNameSignGenderAndACameraAvatar() throws Exception {
		Accounts.signIn("旧名字");
		String oldAvatar = profile().getHeadImageUrl();
		EditUserActivity edit = Robolectric.setupActivity(EditUserActivity.class);
		assertEquals("旧名字", ((EditText) edit.findViewById(R.id.usernick)).getText().toString());

		edit.findViewById(R.id.photo).performClick();
		// Item 1 of the avatar chooser starts the camera; the result delivered below carries an
		// 8x8 red bitmap in the data extra, as a camera's thumbnail result does.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 拍照
		ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
		Bitmap shot = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.RED);
		shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", shot));

		((EditText) edit.findViewById(R.id.usernick)).setText("新名字");
		((EditText) edit.findViewById(R.id.usersign)).setText("新签名");
		((RadioButton) edit.findViewById(R.id.btn_female)).setChecked(true);
		edit.findViewById(R.id.complete).performClick();
		// Saving completes asynchronously, so the test polls until the activity finishes instead
		// of asserting right after the click.
		StubTest.await(edit::isFinishing);

		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		USR1021_Res.USR1021_Res_Body saved = profile();
		assertEquals("新名字", saved.getUserName());
		assertEquals("新签名", saved.getUserSign());
		// Checking the female button is stored as gender "2".
		assertEquals("2", saved.getGender());
		// The camera picture replaces the avatar: the stored URL must differ from the one before
		// and match what GlobalUser now holds.
		assertNotEquals(oldAvatar, saved.getHeadImageUrl());
		assertEquals(saved.getHeadImageUrl(), GlobalUser.INSTANCE.getHeadImageUrl());
	}

	@Test
	public void anEmptyNameAndAnAlbumPictureNeitherJpgNorPngAreRefused() throws Exception {
		Accounts.signIn("有名字");
		EditUserActivity edit = Robolectric.setupActivity(EditUserActivity.class);
		// The provider answers any query with one row whose DATA column holds a .gif path, so the
		// album pick resolves to a file that is neither JPG nor PNG.
		MatrixCursor gif = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		gif.addRow(new Object[] { "/sdcard/DCIM/dance.gif" });
		ContentProvider album = new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return gif; }
			public String getType(Uri u) { return null; }
			public Uri insert(Uri u, ContentValues v) { return null; }
			public int delete(Uri u, String s, String[] a) { return 0; }
			public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		};
		// Registering under MediaStore.AUTHORITY routes the activity's query for the picked
		// content URI to this provider.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, album);
		edit.findViewById(R.id.photo).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 相册
		ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
		shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		StubTest.await(() -> edit.getString(R.string.pic_notAvailable).equals(ShadowToast.getTextOfLatestToast()));
		// A new MatrixCursor sits at position -1, so 0 here means the activity moved onto the row
		// before showing the refusal toast.
		assertEquals(0, gif.getPosition()); // the album's answer was read, and refused

		((EditText) edit.findViewById(R.id.usernick)).setText("");
		edit.findViewById(R.id.complete).performClick();
		StubTest.await(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
		// The empty name is refused: the page stays open and the server still holds the old name.
		assertFalse(edit.isFinishing());
		assertEquals("有名字", profile().getUserName());
	}

	/**
	 * Asks for the current user's profile with an empty USR1021 body over the synchronous client;
	 * any result other than "0" fails the test, so callers only ever get a successful body.
	 */
	private static USR1021_Res.USR1021_Res_Body profile() throws Exception {
		USR1021_Req req = new USR1021_Req();
		req.setReq_Body(new USR1021_Req.USR1021_Req_Body());
		USR1021_Res res = FtkmClient.executeSync(req);
		assertTrue("0".equals(res.getResult()));
		return res.getRes_Body();
	}
}
