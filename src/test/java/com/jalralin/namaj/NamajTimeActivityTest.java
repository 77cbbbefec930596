/*
 * Checks the prayer-times screen: the date line with its weekday, the district note, stepping from
 * day to day and through a date picker, and the seven times shown for chosen days. times() reads
 * the seven fields in screen order (sahri, fajr, sunrise, johr, asr, maghrib, esha), matching the
 * entries of the expected arrays.
 */
package com.jalralin.namaj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class NamajTimeActivityTest {

	/**
	 * Expected times for the first day of the table year with no district stored. Each string is a
	 * period word, a space and a 12-hour time.
	 */
	static final String[] JANUARY_FIRST = { "ভোর 05:16", "ভোর 05:22", "ভোর 06:41", "বেলা 12:06",
			"বিকাল 03:46", "সন্ধ্যা 05:27", "রাত 06:45" };

	/**
	 * Built again for each test, since JUnit makes a new instance for each test method.
	 */
	NamajTimeActivity screen = Robolectric.buildActivity(NamajTimeActivity.class).setup().get();

	String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	String[] times() {
		int[] ids = { R.id.sahri_time, R.id.fazr_time, R.id.sun_time, R.id.johr_time,
				R.id.asr_time, R.id.maghrib_time, R.id.esha_time };
		String[] shown = new String[7];
		for (int i = 0; i < 7; i++)
			shown[i] = text(ids[i]);
		return shown;
	}

	/**
	 * Picks a day through the real dialog: it opens the dialog, sets the date with a zero-based
	 * month as in Calendar, confirms it and runs the main looper so the screen updates.
	 */
	void pick(int year, int month, int day) {
		screen.findViewById(R.id.any_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void click(int id) {
		screen.findViewById(id).performClick();
	}

	@Test
	public void showsTodayWithItsWeekdayAndTheDistrict() {
		Calendar today = Calendar.getInstance();
		String[] days = { "রবিবার", "সোমবার", "মঙ্গলবার", "বুধবার", "বৃহস্পতিবার", "শুক্রবার", "শনিবার" };
		// Weekday names are indexed by DAY_OF_WEEK minus one, starting from Sunday, and the month
		// is shown one-based.
		assertEquals(String.format("%02d/%02d/%04d - %s", today.get(Calendar.DATE),
				today.get(Calendar.MONTH) + 1, today.get(Calendar.YEAR),
				days[today.get(Calendar.DAY_OF_WEEK) - 1]), text(R.id.date_text));
		assertEquals("প্রদর্শিত সময় ঢাকা জেলার জন্য প্রযোজ্য।", text(R.id.warning_time));
		assertEquals("সাহরীর শেষ সময়ঃ ", text(R.id.sahri_label));
	}

	@Test
	public void datesStepAcrossTheYearAndFridayIsJumma() {
		// The picked day is a Friday, so the midday label switches to the Friday wording. Stepping
		// back then crosses into the previous year, onto a Thursday.
		pick(2027, Calendar.JANUARY, 1);
		assertEquals("01/01/2027 - শুক্রবার", text(R.id.date_text));
		assertEquals("জুম্মা শুরুঃ ", text(R.id.johr_label));
		assertArrayEquals(JANUARY_FIRST, times());

		click(R.id.prev_date);
		assertEquals("31/12/2026 - বৃহস্পতিবার", text(R.id.date_text));
		assertEquals("যোহর শুরুঃ ", text(R.id.johr_label));

		click(R.id.next_date);
		click(R.id.next_date);
		assertEquals("02/01/2027 - শনিবার", text(R.id.date_text));
	}

	@Test
	public void timesStepBetweenTableEntries() {
		// December 31 lands fully on January's first entry.
		pick(2026, Calendar.DECEMBER, 31);
		assertArrayEquals(JANUARY_FIRST, times());
		// January 7 is two fifths of the way from the second entry to the third.
		pick(2027, Calendar.JANUARY, 7);
		assertArrayEquals(new String[] { "ভোর 05:17", "ভোর 05:23", "ভোর 06:42", "বেলা 12:07",
				"বিকাল 03:50", "সন্ধ্যা 05:30", "রাত 06:48" }, times());
		// January 30 is four fifths of the way from the last entry to February's first.
		pick(2027, Calendar.JANUARY, 30);
		assertArrayEquals(new String[] { "ভোর 05:19", "ভোর 05:25", "ভোর 06:40", "বেলা 12:15",
				"বিকাল 04:07", "সন্ধ্যা 05:47", "রাত 07:03" }, times());
	}
}
