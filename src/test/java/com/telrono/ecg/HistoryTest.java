/*
 * Robolectric tests of the history screen and HistoryDao. Records saved through the home activity
 * appear in HistoryActivity's list newest first; its right nav button clears them and swaps the
 * list for the empty view, and its left one finishes the screen. A separate test checks that the
 * DAO gives back each record's wave statistics as stored. The record helper builds records whose
 * stats are fixed apart from the point count and gap lengths.
 */
package com.telrono.ecg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telrono.ecg.db.HistoryDao;
import com.telrono.ecg.model.HeartStats;
import com.telrono.ecg.model.HistoryRecord;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	/**
	 * Hour is always 08:30 and the heart number equals avg; the stats get startLineLength 8, len 5
	 * and one point more than the gap lengths given, so lens 16, 8 gives points 3 and pointLens
	 * [16, 8], and no lens gives points 1 and an empty list.
	 */
	static HistoryRecord record(String day, int avg, int min, int max, Integer... lens) {
		HistoryRecord record = new HistoryRecord();
		record.setDay(day);
		record.setHour("08:30");
		record.setHeartNum(String.valueOf(avg));
		record.setMin(String.valueOf(min));
		record.setAvg(String.valueOf(avg));
		record.setMax(String.valueOf(max));
		HeartStats stats = new HeartStats();
		stats.setStartLineLength(8);
		stats.setLen(5);
		stats.setPoints(lens.length + 1);
		stats.setPointLens(new ArrayList(Arrays.asList(lens)));
		record.setStats(stats);
		return record;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void homeOpensTheRecordsNewestFirstAndClearingEmptiesThem() {
		EcgPageHomeActivity home = Robolectric.buildActivity(EcgPageHomeActivity.class).setup().get();
		home.saveRecord(record("2026/12/01", 70, 65, 75, 16));
		home.saveRecord(record("2026/12/02", 80, 72, 90));
		// Takes the first queued started activity off the queue, which on a first start can be the
		// guide that home opens, so that the next poll returns the screen the right nav button
		// starts.
		shadowOf(home).getNextStartedActivity();
		home.findViewById(R.id.nav_right_btn).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());

		// Built from the intent home started, so the screen opens as it would from that button.
		HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
		ListView list = history.findViewById(R.id.hirstorynew);
		assertEquals(View.GONE, history.findViewById(R.id.hirstoryNone).getVisibility());
		// One row per saved record; row 0 holds the record saved last, with min and max shown with
		// a per-minute suffix and the heart number shown bare.
		assertEquals(2, list.getChildCount());
		View newest = list.getChildAt(0);
		assertEquals("2026/12/02", text(newest, R.id.hirstory_year));
		assertEquals("80", text(newest, R.id.ecg_home_num));
		assertEquals("72次/分", text(newest, R.id.ecg_start_min));
		assertEquals("90次/分", text(newest, R.id.ecg_start_max));
		assertEquals("08:30", text(newest, R.id.time));
		// Row 1 is the older record, whose min was 65.
		assertEquals("65次/分", text(list.getChildAt(1), R.id.ecg_start_min));

		// On this screen the right nav button clears: the DAO ends empty, the list hides and the
		// empty view shows.
		history.findViewById(R.id.nav_right_btn).performClick();
		assertEquals(0, new HistoryDao(history).loadAll().size());
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, history.findViewById(R.id.hirstoryNone).getVisibility());

		history.findViewById(R.id.nav_left_btn).performClick();
		assertTrue(history.isFinishing());
	}

	@Test
	public void noRecordsShowTheEmptyView() {
		HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		assertEquals(View.VISIBLE, history.findViewById(R.id.hirstoryNone).getVisibility());
		assertEquals(View.GONE, history.findViewById(R.id.hirstorynew).getVisibility());
	}

	@Test
	public void daoKeepsTheWave() {
		// The activity is only built, not set up; the DAO needs no more than it as a Context.
		HistoryDao dao = new HistoryDao(Robolectric.buildActivity(HistoryActivity.class).get());
		dao.insert(record("2026/12/01", 70, 65, 75));
		dao.insert(record("2026/12/02", 80, 72, 90, 16, 8));
		ArrayList records = dao.loadAll();
		// Index 0 is the record inserted last, so loadAll is newest first here too.
		HeartStats newest = ((HistoryRecord) records.get(0)).getStats();
		assertEquals(8, newest.getStartLineLength());
		assertEquals(5, newest.getLen());
		assertEquals(3, newest.getPoints());
		assertEquals(Arrays.asList(16, 8), newest.getPointLens());
		// A record stored with no gap lengths comes back with an empty list rather than a missing
		// one.
		assertEquals(0, ((HistoryRecord) records.get(1)).getStats().getPointLens().size());
	}
}
