/*
 * Shows the prayer-time table for one calendar date and lets the user move to the previous or next
 * day or pick any date. Every date change goes through prepareViewForDate, which calls
 * getTodaysNamajTime to fill the hour and minute fields and then writes them into the labels.
 * Times are interpolated between neighbouring entries of SteppedFixedTime.time and shifted by the
 * stored minute delta. onResume rereads the district and delta preferences and resets the shown
 * date to today, so it must run before any button or picker callback uses uniCalendar.
 */
package com.jalralin.namaj;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.jalralin.namaj.tools.MenuManager;
import com.jalralin.namaj.tools.SteppedFixedTime;
import com.jalralin.namaj.tools.utils.Locations;

import java.util.Calendar;

public class NamajTimeActivity extends Activity {
	/**
	 * The date currently shown. The buttons and the date picker mutate this one instance in place
	 * and then redraw from it.
	 */
	Calendar uniCalendar;
	SharedPreferences appPreference;
	int sehriHour, sehriMinute, fajrHour, fajrMinute, sunriseHour, maghribHour, maghribMinute, sunriseMinute, zuhrHour, zuhrMinute, asrHour, asrMinute, ishaHour, ishaMinute; // Prayer times of the shown date (hour, minute)
	int district; // District index (Can be changed via Settings)
	/**
	 * Applied as minutes to every computed time, after interpolation.
	 */
	int delta; // Delta: 0 by default (Can be changed via Settings)

	public static boolean isNotificationOn = false;
	/**
	 * Indexed by Calendar.DAY_OF_WEEK - 1, so Sunday (1) maps to entry 0 and Saturday (7) to entry
	 * 6.
	 */
	final String[] day_name = { "রবিবার", "সোমবার", "মঙ্গলবার", "বুধবার", "বৃহস্পতিবার", "শুক্রবার", "শনিবার" };

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// Called when a date is picked in the dialog.
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			// Calendar and DatePicker both use 0-based months, so selectedMonth is stored
			// unchanged.
			uniCalendar.set(Calendar.YEAR, selectedYear);
			uniCalendar.set(Calendar.MONTH, selectedMonth);
			uniCalendar.set(Calendar.DATE, selectedDay);
			prepareViewForDate(uniCalendar);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timetable);
		setTitle("নামাজের সময়সূচী");

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Preferences are reloaded on each resume so that a district or delta changed in Settings
		// shows up when returning to this screen.
		if (appPreference == null)
			appPreference = PreferenceManager.getDefaultSharedPreferences(this);
		district = appPreference.getInt("district", 0);

		TextView warning1 = (TextView) findViewById(R.id.warning_time);
		TextView warning2 = (TextView) findViewById(R.id.warning_sehri);

		// The stored district index is taken modulo 64 before the lookup.
		warning1.setText("প্রদর্শিত সময় " + Locations.getDistricts().get(district % 64).name + " জেলার জন্য প্রযোজ্য।");
		warning2.setText("আপনার জেলা পরিবর্তন করতে Settings-এ যান।");

		// Resetting to today on each resume discards any date the user had navigated to.
		uniCalendar = Calendar.getInstance();
		prepareViewForDate(uniCalendar);
		initializeButtons();

	}

	private void prepareViewForDate(Calendar uniCalendar) {

		// This must run first: it fills the hour and minute fields that the labels below format.
		getTodaysNamajTime(uniCalendar);

		// Sehri
		TextView hLabel = (TextView) findViewById(R.id.sahri_label);
		TextView hTime = (TextView) findViewById(R.id.sahri_time);
		hLabel.setText("সাহরীর শেষ সময়ঃ ");
		hTime.setText("ভোর " + String.format("%02d:%02d", sehriHour, sehriMinute));

		// Fajr
		TextView fLabel = (TextView) findViewById(R.id.fazr_label);
		TextView fTime = (TextView) findViewById(R.id.fazr_time);
		fLabel.setText("ফজর শুরুঃ ");
		fTime.setText("ভোর " + String.format("%02d:%02d", fajrHour, fajrMinute));

		// Sunrise
		TextView sLabel = (TextView) findViewById(R.id.sun_label);
		TextView sTime = (TextView) findViewById(R.id.sun_time);
		sLabel.setText("সূর্যোদয়ঃ ");
		sTime.setText("ভোর " + String.format("%02d:%02d", sunriseHour, sunriseMinute));

		TextView jLabel = (TextView) findViewById(R.id.johr_label);
		TextView jTime = (TextView) findViewById(R.id.johr_time);
		// On Fridays only the label changes; the time shown is the same computed zuhr value.
		if (uniCalendar.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY)
			jLabel.setText("যোহর শুরুঃ ");
		else
			jLabel.setText("জুম্মা শুরুঃ ");

		jTime.setText("বেলা " + String.format("%02d:%02d", zuhrHour, zuhrMinute));

		// Asr
		TextView aLabel = (TextView) findViewById(R.id.asr_label);
		TextView aTime = (TextView) findViewById(R.id.asr_time);
		aLabel.setText("আসর শুরুঃ ");
		aTime.setText("বিকাল " + String.format("%02d:%02d", asrHour, asrMinute));

		// Sunset
		TextView mLabel = (TextView) findViewById(R.id.maghrib_label);
		TextView mTime = (TextView) findViewById(R.id.maghrib_time);
		mLabel.setText("মাগরিব ও ইফতারঃ ");
		mTime.setText("সন্ধ্যা " + String.format("%02d:%02d", maghribHour, maghribMinute));

		TextView eLabel = (TextView) findViewById(R.id.esha_label);
		TextView eTime = (TextView) findViewById(R.id.esha_time);
		eLabel.setText("ইশা শুরুঃ ");
		eTime.setText("রাত " + String.format("%02d:%02d", ishaHour, ishaMinute));
	}

	/**
	 * Reads the table as [month][step 0..5][prayer 0..6][hour, minute] and interpolates linearly
	 * from the current step toward the next one. It also writes the date line as a side effect.
	 * Example for day 12: curIndexD = 2, newIndexD = 3 and stepParam = 2, so time = t[2] + (t[3] -
	 * t[2]) * 2 / 5 + delta.
	 */
	private void getTodaysNamajTime(Calendar cur_cal) {
		int indexD = cur_cal.get(Calendar.DATE) - 1;
		int indexM = cur_cal.get(Calendar.MONTH);

		if (appPreference == null)
			appPreference = PreferenceManager.getDefaultSharedPreferences(this);
		delta = appPreference.getInt("time_delta", 0);

		TextView dateText = (TextView) findViewById(R.id.date_text);
		String dateTextString = String.format("%02d/%02d/%04d", indexD + 1, indexM + 1, cur_cal.get(Calendar.YEAR));
		dateTextString += " - " + day_name[cur_cal.get(Calendar.DAY_OF_WEEK) - 1];
		dateText.setText(dateTextString);

		// From here indexD is the 1-based day of the month.
		indexD++;

		// Each month holds 6 stepped entries, one per 5 days
		int newIndexM = indexM, curIndexD = indexD / 5;

		// Days 30 and 31 give 6, which is clamped to the last step of the month.
		if (curIndexD > 5)
			curIndexD = 5;
		int newIndexD = curIndexD + 1;
		// Past the last step, interpolation targets step 0 of the following month. For example,
		// day 25 gives curIndexD 5 and target month + 1, step 0.
		if (newIndexD > 5) {
			newIndexD = 0;
			newIndexM++;
		}

		// December wraps to January. Only the month index is used, so the year plays no part.
		if (newIndexM > 11)
			newIndexM = 0;
		/*
		 * Done with finding the indexes of arrays. First we will calculate the
		 * parameter for the stepped fixed time. After that calculation is
		 * finished, we will add it up with the difference between new indexes
		 * and old indexes.
		 */

		int stepParam = 0;

		// Day 1 would give 1 % 5 = 1, so it is forced to 0. Day 30 gives 4. Day 31 gives 5, which
		// reaches the next month's first entry in full. Multiples of 5 also give 0, which starts
		// the next step exactly.
		if (indexD == 1)
			stepParam = 0;
		else if (indexD == 30)
			stepParam = 4;
		else if (indexD == 31)
			stepParam = 5;
		else
			stepParam = indexD % 5;

		// Now let's calculate all the minutes
		int suhoor_end_time = SteppedFixedTime.time[indexM][curIndexD][0][0] * 60 + SteppedFixedTime.time[indexM][curIndexD][0][1];
		int fazr_beginning_time = SteppedFixedTime.time[indexM][curIndexD][1][0] * 60 + SteppedFixedTime.time[indexM][curIndexD][1][1];
		int sunrise_beginning_time = SteppedFixedTime.time[indexM][curIndexD][2][0] * 60 + SteppedFixedTime.time[indexM][curIndexD][2][1];
		int johr_beginning_time = SteppedFixedTime.time[indexM][curIndexD][3][0] * 60 + SteppedFixedTime.time[indexM][curIndexD][3][1];
		int asr_beginning_time = SteppedFixedTime.time[indexM][curIndexD][4][0] * 60 + SteppedFixedTime.time[indexM][curIndexD][4][1];
		int maghrib_beginning_time = SteppedFixedTime.time[indexM][curIndexD][5][0] * 60 + SteppedFixedTime.time[indexM][curIndexD][5][1];
		int esha_beginning_time = SteppedFixedTime.time[indexM][curIndexD][6][0] * 60 + SteppedFixedTime.time[indexM][curIndexD][6][1];

		// Calculate to the next index's time
		int suhoor_finish_of_next_day = SteppedFixedTime.time[newIndexM][newIndexD][0][0] * 60 + SteppedFixedTime.time[newIndexM][newIndexD][0][1];
		int fazr_finish_of_next_day = SteppedFixedTime.time[newIndexM][newIndexD][1][0] * 60 + SteppedFixedTime.time[newIndexM][newIndexD][1][1];
		int sunrise_finish_of_next_day = SteppedFixedTime.time[newIndexM][newIndexD][2][0] * 60 + SteppedFixedTime.time[newIndexM][newIndexD][2][1];
		int johr_finish_of_next_day = SteppedFixedTime.time[newIndexM][newIndexD][3][0] * 60 + SteppedFixedTime.time[newIndexM][newIndexD][3][1];
		int asr_finish_of_next_day = SteppedFixedTime.time[newIndexM][newIndexD][4][0] * 60 + SteppedFixedTime.time[newIndexM][newIndexD][4][1];
		int maghrib_finish_of_next_day = SteppedFixedTime.time[newIndexM][newIndexD][5][0] * 60 + SteppedFixedTime.time[newIndexM][newIndexD][5][1];
		int esha_finish_of_next_day = SteppedFixedTime.time[newIndexM][newIndexD][6][0] * 60 + SteppedFixedTime.time[newIndexM][newIndexD][6][1];

		// Now calculating the difference between the array items and add up
		// with the *current* time
		suhoor_end_time += (int) (((suhoor_finish_of_next_day - suhoor_end_time) * stepParam) / 5d) + delta;
		fazr_beginning_time += (int) (((fazr_finish_of_next_day - fazr_beginning_time) * stepParam) / 5d) + delta;
		sunrise_beginning_time += (int) (((sunrise_finish_of_next_day - sunrise_beginning_time) * stepParam) / 5d) + delta;
		johr_beginning_time += (int) (((johr_finish_of_next_day - johr_beginning_time) * stepParam) / 5d) + delta;
		asr_beginning_time += (int) (((asr_finish_of_next_day - asr_beginning_time) * stepParam) / 5d) + delta;
		maghrib_beginning_time += (int) (((maghrib_finish_of_next_day - maghrib_beginning_time) * stepParam) / 5d) + delta;
		esha_beginning_time += (int) (((esha_finish_of_next_day - esha_beginning_time) * stepParam) / 5d) + delta;

		// Finding back the correct hour and minute to show it to User
		sehriHour = suhoor_end_time / 60;
		sehriMinute = suhoor_end_time % 60;

		fajrHour = fazr_beginning_time / 60;
		fajrMinute = fazr_beginning_time % 60;

		sunriseHour = sunrise_beginning_time / 60;
		sunriseMinute = sunrise_beginning_time % 60;

		zuhrHour = johr_beginning_time / 60;
		zuhrMinute = johr_beginning_time % 60;

		// The table holds 24-hour values. Subtracting 12 turns, for example, 16:05 into 04:05 for
		// display next to the afternoon prefix.
		asrHour = asr_beginning_time / 60 - 12;
		asrMinute = asr_beginning_time % 60;

		maghribHour = maghrib_beginning_time / 60 - 12;
		maghribMinute = maghrib_beginning_time % 60;

		ishaHour = esha_beginning_time / 60 - 12;
		ishaMinute = esha_beginning_time % 60;
	}

	/**
	 * Runs on every resume. setOnClickListener replaces any earlier listener, so handlers do not
	 * pile up.
	 */
	private void initializeButtons() {
		Button prevButton = (Button) findViewById(R.id.prev_date);
		Button anyButton = (Button) findViewById(R.id.any_date);
		Button nextButton = (Button) findViewById(R.id.next_date);

		prevButton.setText("পূর্বদিন");
		anyButton.setText("খুঁজুন");
		nextButton.setText("পরদিন");

		prevButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calendar.add rolls over month and year boundaries, so stepping back from 1 March
				// lands on the last day of February.
				uniCalendar.add(Calendar.DATE, -1);
				prepareViewForDate(uniCalendar);
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				uniCalendar.add(Calendar.DATE, 1);
				prepareViewForDate(uniCalendar);
			}
		});

		anyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens on the currently shown date, and its result goes to
				// datePickerListener.
				new DatePickerDialog(NamajTimeActivity.this, datePickerListener, uniCalendar.get(Calendar.YEAR), uniCalendar.get(Calendar.MONTH),
						uniCalendar.get(Calendar.DATE)).show();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu building and handling are both delegated to the MenuManager instance obtained with
		// this activity.
		return MenuManager.getInstance(this).createMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return MenuManager.getInstance(this).handleMenuSelection(item);
	}
}
