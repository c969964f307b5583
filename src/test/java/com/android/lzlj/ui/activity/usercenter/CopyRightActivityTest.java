package com.android.lzlj.ui.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.android.lzlj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CopyRightActivityTest {

	@Test
	public void settingsOpensTheCopyrightNoticeAndBackClosesIt() {
		SetActivity settings = Robolectric.setupActivity(SetActivity.class);
		settings.findViewById(R.id.copyright).performClick();
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(CopyRightActivity.class.getName(), intent.getComponent().getClassName());

		// Building the page from the captured intent keeps any extras SetActivity put on it.
		Activity page = Robolectric.buildActivity(CopyRightActivity.class, intent).setup().get();
		TextView text = (TextView) page.findViewById(R.id.copyright_text);
		// Only a fragment of the notice is checked, so the text around it may change freely.
		assertTrue(text.getText().toString().contains("版权归原作者所有"));
		page.findViewById(R.id.copyright_back).performClick();
		assertTrue(page.isFinishing());
	}
}
