/*
 * Exercises FtkmDB on Robolectric's application. The tests cover the newest-first order of sent
 * pictures, the number of rows kept in the sent and liked tables, and insert, update and delete of
 * a download entry keyed by its no. setUp clears the singleton's static instance by reflection, so
 * each test gets a helper opened in its own environment.
 */
package com.android.lzlj.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.lzlj.ui.module.bean.Entry;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FtkmDBTest {

	private FtkmDB db;

	@Before
	public void setUp() throws Exception {
		// A fresh helper for this test's database.
		Field f = FtkmDB.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		db = FtkmDB.getInstance(RuntimeEnvironment.getApplication());
	}

	/** A zone in which it is now the given hour of today's (UTC) date. */
	private static TimeZone zoneAt(int hour) {
		// Milliseconds since UTC midnight. An offset of hour·3600000 − msOfDay makes local time
		// hour:00 today. Example: at 09:30 UTC, msOfDay is 34200000 and zoneAt(14) gets 16200000
		// (+4:30), so local time is 14:00.
		long msOfDay = System.currentTimeMillis() % 86400000L;
		return new SimpleTimeZone((int) (hour * 3600000L - msOfDay), "T" + hour);
	}

	@Test
	public void recentSendsNewestFirstAcrossNoon() {
		TimeZone saved = TimeZone.getDefault();
		try {
			// The two inserts are stamped 10:00 and 14:00 local time while real time barely moves,
			// so newest-first must hold across noon.
			TimeZone.setDefault(zoneAt(10));
			db.insertSendPic("/morning.png");
			TimeZone.setDefault(zoneAt(14));
			db.insertSendPic("/afternoon.png");
		} finally {
			TimeZone.setDefault(saved);
		}
		assertEquals(Arrays.asList("/afternoon.png", "/morning.png"), db.getRecentPics());
	}

	@Test
	public void recentAndLikedTablesKeepTheirNewestRows() {
		// Inserts 62 rows into each table. Row 3 and later must stay and row 1 must be gone, so
		// each table keeps at least 60 rows but fewer than 62.
		for (int i = 1; i <= 62; i++) {
			db.insertSendPic("/sent" + i + ".png");
			db.insertLikePic("/liked" + i + ".png", "http://pic/" + i);
		}
		assertTrue(db.getRecentPics().contains("/sent62.png") && db.getRecentPics().contains("/sent3.png"));
		assertFalse(db.getRecentPics().contains("/sent1.png"));
		assertTrue(db.getLikePics().contains("/liked62.png") && db.getLikePics().contains("/liked3.png"));
		assertFalse(db.getLikePics().contains("/liked1.png"));
	}

	@Test
	public void downloadEntryIsKeptByItsNo() {
		Entry.Data.Face face = new Entry.Data.Face();
		face.no = "P1";
		face.packageName = "cats";
		assertTrue(db.insertDownloadEntry(face));
		// A second insert with the same no returns false instead of adding a second row.
		assertFalse(db.insertDownloadEntry(face));
		face.fileProgress = "50";
		// Update and delete both find the row by its no, "P1".
		assertTrue(db.updateDownloadEntry(face));
		assertTrue(db.deleteDownloadEntry("P1"));
	}
}
