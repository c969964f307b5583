/*
 * Drives the tag-pictures screen against the server set up by StubTest.server. The tag id and name
 * arrive as intent extras, and the grid fills with the total line naming the tag. Pulls then run
 * first against an unreachable server and then against the restored one. A picture opens the
 * editor with its image URL, and a typed suggestion reloads the grid in place.
 */
package com.android.lzlj.ui.activity.drawpic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.lzlj.R;
import com.android.lzlj.StubTest;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.ui.activity.makepic.MakePicEditorActivity;
import com.android.lzlj.ui.adapter.SearchPicSelectedByAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pictures of a tag (SearchPicByIdActivity, TAG1001). */
@RunWith(RobolectricTestRunner.class)
public class SearchPicByIdTest {

	@Test
	public void showsTheCountAndPicturesOfATagAndAPictureOpensTheEditor() {
		StubTest.server();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPicByIdActivity.class)
				.putExtra("tagId", "3201").putExtra("tagName", "开心");
		SearchPicByIdActivity activity = Robolectric.buildActivity(SearchPicByIdActivity.class, intent).setup().get();
		// The grid is child 1 of the pull layout, and children 0 and 2 are read below as its
		// header and footer text.
		final GridView grid = (GridView) ((ViewGroup) activity.findViewById(R.id.pull_refresh_grid)).getChildAt(1);
		StubTest.await(() -> grid.getAdapter().getCount() == 3);
		assertEquals("\"开心\"共搜索到3个素材", ((TextView) activity.findViewById(R.id.search_pic_total)).getText().toString());
		// a pull down fails; then a pull up past the last page finds nothing more, and each
		// indicator goes
		final ViewGroup pull = (ViewGroup) grid.getParent();
		// Pointing FtkmClient.URL at port 1 on the local host makes the refresh request fail. The
		// finally restores the server so that later steps and other tests run against it even if
		// the wait times out.
		FtkmClient.URL = "http://127.0.0.1:1/ftkm_client";
		try {
			NewPicListTest.pull(pull, 100, 150, 400);
			StubTest.await(() -> ((TextView) pull.getChildAt(0)).getText().length() == 0);
		} finally {
			StubTest.server();
		}
		// A drag from y 400 up to 100 is a pull up, and the server has no further page here: the
		// footer shows the loading text, then clears, and the count stays 3.
		NewPicListTest.pull(pull, 400, 350, 100);
		assertEquals("正在加载...", ((TextView) pull.getChildAt(2)).getText().toString());
		StubTest.await(() -> ((TextView) pull.getChildAt(2)).getText().length() == 0);
		assertEquals(3, grid.getAdapter().getCount());
		// The item view for position 2 is built with no recycled view, and the started intent must
		// carry that same item's show URL.
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.search_pic_item_selected).performClick();
		Intent editor = shadowOf(activity).getNextStartedActivity();
		assertEquals(MakePicEditorActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(((SearchPicSelectedByAdapter) grid.getAdapter()).getList().get(2).getImgShowUrl(), editor.getStringExtra("imageUrl"));

		// a suggestion picked here searches its tag in place
		((EditText) activity.findViewById(R.id.search_face_auto_tv_real)).setText("睡");
		final ListView suggestions = (ListView) activity.findViewById(R.id.listview_auto);
		StubTest.await(() -> suggestions.getAdapter() != null);
		suggestions.getAdapter().getView(0, null, suggestions).findViewById(R.id.btn_tag_desc).performClick();
		StubTest.await(() -> grid.getAdapter().getCount() == 1);
		assertEquals("睡了睡了", ((SearchPicSelectedByAdapter) grid.getAdapter()).getList().get(0).getImgName());
	}
}
