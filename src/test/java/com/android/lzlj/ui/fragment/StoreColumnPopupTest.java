/*
 * Writes two packs to disk and to FtkmDB before PicActivity starts, waits for the column list to
 * reach five entries, then long-presses two pack columns in turn. The first popup is cancelled and
 * the second one's delete is pressed, and the test then checks the list, the DB rows and the
 * pack's directory.
 */
package com.android.lzlj.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.common.MyApplication;
import com.android.lzlj.ui.activity.usercenter.PicActivity;
import com.android.lzlj.ui.module.bean.LocalFileInfo;
import com.android.lzlj.util.FtkmDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** A downloaded pack's column (index 3 on) offers import and delete for the column pressed. */
@RunWith(RobolectricTestRunner.class)
public class StoreColumnPopupTest {

	@Test
	public void deleteActsOnTheColumnPressedLast() throws Exception {
		StubTest.server();
		String a = pack("A", "packA"), b = pack("B", "packB");
		PicActivity activity = Robolectric.setupActivity(PicActivity.class);
		final ListView columns = (ListView) activity.findViewById(R.id.column_list);
		// Five entries puts the two packs at positions 3 and 4, after three others, A before B.
		StubTest.await(() -> columns.getAdapter().getCount() == 5);

		columns.getOnItemLongClickListener().onItemLongClick(columns, null, 3, 3);
		// Cancelling the popup for position 3 first means a delete that used the earlier press
		// would remove A instead of B.
		popup().getContentView().findViewById(R.id.store_popupwindow_btn_cancel).performClick();
		columns.getOnItemLongClickListener().onItemLongClick(columns, null, 4, 4);
		popup().getContentView().findViewById(R.id.store_popupwindow_btn_delete).performClick();

		assertEquals(4, columns.getAdapter().getCount());
		assertEquals(a, columns.getAdapter().getItem(3));
		List<LocalFileInfo> left = FtkmDB.getInstance(activity).getLocalFiles();
		assertEquals(1, left.size());
		assertEquals("A", left.get(0).no);
		// The thumbnail's parent is the pack directory, so B's whole folder must be gone, not only
		// its DB row.
		assertFalse(new File(b).getParentFile().exists());
	}

	private static PopupWindow popup() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** A downloaded pack on disk and in the DB, as the download leaves it; returns its thumbnail. */
	private static String pack(String no, String name) throws Exception {
		// Lays the pack out under the save path's faces folder with an empty thumbnail and an
		// empty file, then records no, filename, path and first thumbnail in the DB.
		File dir = new File(MyApplication.getSaveFilePath() + "/faces/" + name);
		dir.mkdirs();
		File thumb = new File(dir, "1_thum.png");
		new FileOutputStream(thumb).close();
		new FileOutputStream(new File(dir, "1_file.png")).close();
		LocalFileInfo info = new LocalFileInfo();
		info.no = no;
		info.filename = name;
		info.path = dir.getPath();
		info.firstThumPath = thumb.getPath();
		FtkmDB.getInstance(RuntimeEnvironment.getApplication()).insertLocalFile(info);
		return thumb.getPath();
	}
}
