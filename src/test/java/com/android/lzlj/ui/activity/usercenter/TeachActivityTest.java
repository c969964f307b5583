/*
 * Checks the help screen: it shows GlobalUser's level and points, records in the prefs that help
 * was seen, and closes on its return view.
 */
package com.android.lzlj.ui.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.TextView;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeachActivityTest {

	@Test
	public void helpShowsLevelAndPointsAndClearsTheRedDot() {
		GlobalUser.INSTANCE.setUserLevel("3");
		GlobalUser.INSTANCE.setUserPoints("120");
		// An empty next-level value must be shown as "- -" rather than left blank.
		GlobalUser.INSTANCE.setUserPointsNext("");
		TeachActivity teach = Robolectric.setupActivity(TeachActivity.class);
		assertEquals("3", ((TextView) teach.findViewById(R.id.tvLevel)).getText().toString());
		assertEquals("120", ((TextView) teach.findViewById(R.id.tvCurrentPoint)).getText().toString());
		assertEquals("- -", ((TextView) teach.findViewById(R.id.tvTotalPoint)).getText().toString());
		// KEY_TEACH must be true once the screen opens; the false default makes an unset key fail
		// the check.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(teach).getBoolean("KEY_TEACH", false));
		teach.findViewById(R.id.teach_return).performClick();
		assertTrue(teach.isFinishing());
	}
}
