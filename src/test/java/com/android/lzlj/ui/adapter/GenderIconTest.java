/*
 * Checks that the fans and follows list adapters choose each row's gender drawable from the
 * entity's gender field, whatever its isAttentioned value. Rows are built through getView with no
 * recycled view and read back through the ivGender image's shadow, which reports the drawable
 * resource it was made from.
 */
package com.android.lzlj.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.lzlj.R;
import com.android.lzlj.sdk.http.msg.FAN1000_Res;
import com.android.lzlj.sdk.http.msg.FAN1001_Res;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The fans and follows rows show the user's gender, whatever the follow state. */
@RunWith(RobolectricTestRunner.class)
public class GenderIconTest {

	@Test
	public void fansAndFollowsRowsShowTheGenderNotTheFollowState() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ListView parent = new ListView(activity);

		FansAdapter fans = new FansAdapter(activity);
		// The two fans cross both fields: gender 2 with followed, gender 1 with not followed. An
		// icon chosen from the follow state would therefore fail one of the two asserts.
		fans.setItemsEntities(Arrays.asList(fan("2", "1"), fan("1", "0")));
		assertEquals(R.drawable.female, genderIcon(fans.getView(0, null, parent)));
		assertEquals(R.drawable.male, genderIcon(fans.getView(1, null, parent)));

		FocusAdapter focus = new FocusAdapter(activity);
		FAN1001_Res.FAN1001_Res_Body.ItemsEntity followed = new FAN1001_Res.FAN1001_Res_Body.ItemsEntity();
		followed.setGender("2");
		followed.setIsAttentioned("1");
		focus.setItemsEntities(Arrays.asList(followed));
		assertEquals(R.drawable.female, genderIcon(focus.getView(0, null, parent)));
	}

	private static FAN1000_Res.FAN1000_Res_Body.ItemsEntity fan(String gender, String isAttentioned) {
		FAN1000_Res.FAN1000_Res_Body.ItemsEntity e = new FAN1000_Res.FAN1000_Res_Body.ItemsEntity();
		e.setGender(gender);
		e.setIsAttentioned(isAttentioned);
		return e;
	}

	private static int genderIcon(View row) {
		// getCreatedFromResId gives the resource id the ImageView's drawable was loaded from, so
		// the result compares directly with R.drawable ids. A row without ivGender makes this
		// throw NullPointerException.
		return shadowOf(((ImageView) row.findViewById(R.id.ivGender)).getDrawable()).getCreatedFromResId();
	}
}
