/*
 * Draws a home-screen widget with today's date, weekday and seven daily times for a chosen
 * district. onUpdate first calls getTodaysNamajTime, which reads a minute offset and a district
 * index from default shared preferences. It interpolates each time between two columns of
 * SteppedFixedTime.time and stores the hours and minutes in fields. onUpdate then writes those
 * fields into every widget instance and makes a tap open the Namaj activity.
 */
package com.jalralin.namaj.widget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.jalralin.namaj.Namaj;
import com.jalralin.namaj.R;
import com.jalralin.namaj.tools.SteppedFixedTime;
import com.jalralin.namaj.tools.utils.District;
import com.jalralin.namaj.tools.utils.Locations;

import java.util.Calendar;

public class TimetableWidget extends AppWidgetProvider {

	/**
	 * Must be assigned before getTodaysNamajTime runs, since that method loads preferences through
	 * it.
	 */
	Context mContext;
	Calendar uniCalendar;
	SharedPreferences appPreference;
	/**
	 * delta is a minute offset added to every computed time; district indexes Locations' list and
	 * defaults to 0.
	 */
	int delta, district;
	/**
	 * Written by getTodaysNamajTime and read by onUpdate; the asr, maghrib and esha hours are kept
	 * in 12-hour form.
	 */
	int sahriHour, sahriMinute;
	int fazrHour, fazrMinute;
	int sunHour, sunMinute;
	int johrHour, johrMinute;
	int asrHour, asrMinute;
	int maghribHour, maghribMinute;
	int eshaHour, eshaMinute;
	/**
	 * Indexed by DAY_OF_WEEK minus 1, because Calendar counts Sunday as 1 through Saturday as 7.
	 */
	final String[] day_name = { "রবিবার", "সোমবার", "মঙ্গলবার",
			"বুধবার", "বৃহস্পতিবার", "শুক্রবার", "শনিবার" };
	
	@SuppressLint("NewApi") @Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		
		Log.e("Widget", "updating widget");
		
		mContext = context;
		uniCalendar = Calendar.getInstance();
		getTodaysNamajTime(uniCalendar);
		
		ComponentName thisWidget = new ComponentName(context, TimetableWidget.class);

		// Updates every instance of this provider found through the manager, not only the ids
		// passed in.
		int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		Log.d("widget", "found widgets: "+allWidgetIds.length);
		for (int widgetId : allWidgetIds) {    		
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.widget_timetable);

			// For the 5th of March, dt is 4 and mon is 2, which print as 05/03.
			int dt = uniCalendar.get(Calendar.DAY_OF_MONTH) - 1;
			int mon = uniCalendar.get(Calendar.MONTH);

			String dateStr = String.format("%02d/%02d/%04d", dt + 1, mon + 1,
					uniCalendar.get(Calendar.YEAR));
			dateStr += " - "+day_name[uniCalendar.get(Calendar.DAY_OF_WEEK) - 1];

			remoteViews.setTextViewText(R.id.w_txt_date, dateStr);
			
			remoteViews.setTextViewText(R.id.w_sahri_label, "সাহরী শেষঃ ");
			remoteViews.setTextViewText(R.id.w_sahri_time, "ভোর "+String.format("%02d:%02d", sahriHour,
					sahriMinute));
			
			remoteViews.setTextViewText(R.id.w_fazr_label, "ফজর শুরুঃ ");
			remoteViews.setTextViewText(R.id.w_fazr_time, "ভোর "+String.format("%02d:%02d", fazrHour,
					fazrMinute));
			
			remoteViews.setTextViewText(R.id.w_sun_label, "সূর্যোদয়ঃ ");
			remoteViews.setTextViewText(R.id.w_sun_time, "ভোর "+String.format("%02d:%02d", sunHour, sunMinute));

			// Friday gets the Jumu'ah label instead of the Johr label.
			if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY) {
				remoteViews.setTextViewText(R.id.w_johr_label, "যোহর শুরুঃ ");
			} else {
				remoteViews.setTextViewText(R.id.w_johr_label, "জুম'আ শুরুঃ ");
			}
			remoteViews.setTextViewText(R.id.w_johr_time, "বেলা " + String.format("%02d:%02d", johrHour,
					johrMinute));
			
			remoteViews.setTextViewText(R.id.w_asr_label, "আসর শুরুঃ ");
			remoteViews.setTextViewText(R.id.w_asr_time, "বিকাল " + String.format("%02d:%02d", asrHour,
					asrMinute));
			
			remoteViews.setTextViewText(R.id.w_maghrib_label, "মাগরিব ও ইফতারঃ ");
			remoteViews.setTextViewText(R.id.w_maghrib_time, "সন্ধ্যা " + String.format("%02d:%02d", maghribHour,
					maghribMinute));
			
			remoteViews.setTextViewText(R.id.w_esha_label, "ইশা শুরুঃ ");
			remoteViews.setTextViewText(R.id.w_esha_time, "রাত " + String.format("%02d:%02d", eshaHour,
					eshaMinute));
			
			// The modulo keeps the index within the 64 entries; a stored 65 shows entry 1.
			remoteViews.setTextViewText(R.id.w_txt_location, Locations.getDistricts().get(district%64).name+" জেলার জন্য প্রযোজ্য।");
			
			Intent appIntent = new Intent(context, Namaj.class);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, appIntent, 0);
			remoteViews.setOnClickPendingIntent(R.id.w_layout, pendingIntent);
			
			appWidgetManager.updateAppWidget(widgetId, remoteViews);
		}
		
	}
	
	//Namaj time calculation for a date
		private void getTodaysNamajTime(Calendar cur_cal) {

			int dt = cur_cal.get(Calendar.DAY_OF_MONTH) - 1;
			int mon = cur_cal.get(Calendar.MONTH);
			// The SharedPreferences object is cached, but both values are reread on each call, so
			// a changed setting appears on the next update.
			if(appPreference == null)appPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
			delta = appPreference.getInt("time_delta", 0);
			district = appPreference.getInt("district", 0);

			// Picks one of six columns per month: days 1-4 give 0, days 5-9 give 1, and so on up
			// to days 25-29, which give 5; days 30 and 31 would give 6 and are capped at 5.
			int dt_step = ((dt + 1) / 5 > 5) ? 5 : ((dt + 1) / 5);
			int next_dt_step = dt_step + 1;
			if (next_dt_step > 5) {
				next_dt_step = 0;
			}
			// wrapping to the first step moves on to the next month
			int next_mon = (next_dt_step > 0) ? mon : mon + 1;
			if (next_mon > 11) {
				next_mon = 0;
			}
			// step is how many fifths of the way the time moves toward the next column. Day 12
			// gives 2, days 1 and 5 give 0, day 30 gives 4, and day 31 gives 5, which reaches the
			// next column fully.
			int step = ((dt + 1) == 1 ? 0 : ((dt + 1) == 30 ? 4
					: ((dt + 1) == 31 ? 5 : ((dt + 1) % 5))));
			int ch, cf, cs, cj, ca, cm, ce, nh, nf, ns, nj, na, nm, ne;
			// Each lookup is time[month][column][prayer][hour, minute], converted to minutes since
			// midnight. Prayer indices 0-6 are sahri, fazr, sunrise, johr, asr, maghrib and esha;
			// the c values use the current column and the n values the next.
			ch = SteppedFixedTime.time[mon][dt_step][0][0] * 60
					+ SteppedFixedTime.time[mon][dt_step][0][1];
			cf = SteppedFixedTime.time[mon][dt_step][1][0] * 60
					+ SteppedFixedTime.time[mon][dt_step][1][1];
			cs = SteppedFixedTime.time[mon][dt_step][2][0] * 60
					+ SteppedFixedTime.time[mon][dt_step][2][1];
			cj = SteppedFixedTime.time[mon][dt_step][3][0] * 60
					+ SteppedFixedTime.time[mon][dt_step][3][1];
			ca = SteppedFixedTime.time[mon][dt_step][4][0] * 60
					+ SteppedFixedTime.time[mon][dt_step][4][1];
			cm = SteppedFixedTime.time[mon][dt_step][5][0] * 60
					+ SteppedFixedTime.time[mon][dt_step][5][1];
			ce = SteppedFixedTime.time[mon][dt_step][6][0] * 60
					+ SteppedFixedTime.time[mon][dt_step][6][1];
			nh = SteppedFixedTime.time[next_mon][next_dt_step][0][0] * 60
					+ SteppedFixedTime.time[next_mon][next_dt_step][0][1];
			nf = SteppedFixedTime.time[next_mon][next_dt_step][1][0] * 60
					+ SteppedFixedTime.time[next_mon][next_dt_step][1][1];
			ns = SteppedFixedTime.time[next_mon][next_dt_step][2][0] * 60
					+ SteppedFixedTime.time[next_mon][next_dt_step][2][1];
			nj = SteppedFixedTime.time[next_mon][next_dt_step][3][0] * 60
					+ SteppedFixedTime.time[next_mon][next_dt_step][3][1];
			na = SteppedFixedTime.time[next_mon][next_dt_step][4][0] * 60
					+ SteppedFixedTime.time[next_mon][next_dt_step][4][1];
			nm = SteppedFixedTime.time[next_mon][next_dt_step][5][0] * 60
					+ SteppedFixedTime.time[next_mon][next_dt_step][5][1];
			ne = SteppedFixedTime.time[next_mon][next_dt_step][6][0] * 60
					+ SteppedFixedTime.time[next_mon][next_dt_step][6][1];

			// The interpolation truncates toward zero before the offset is added. With ch 300, nh
			// 290, step 2 and delta 1, the result is 300 + (int)(-4.0) + 1 = 297, which is 04:57.
			ch = ch + (int) (((nh - ch) * step) / 5.0)+delta;
			cf = cf + (int) (((nf - cf) * step) / 5.0)+delta;
			cs = cs + (int) (((ns - cs) * step) / 5.0)+delta;
			cj = cj + (int) (((nj - cj) * step) / 5.0)+delta;
			ca = ca + (int) (((na - ca) * step) / 5.0)+delta;
			cm = cm + (int) (((nm - cm) * step) / 5.0)+delta;
			ce = ce + (int) (((ne - ce) * step) / 5.0)+delta;

			sahriHour = ch / 60;
			sahriMinute = ch % 60;
			fazrHour = cf / 60;
			fazrMinute = cf % 60;
			sunHour = cs / 60;
			sunMinute = cs % 60;
			johrHour = cj / 60;
			johrMinute = cj % 60;
			// These three times drop 12 from the hour for the 12-hour display; for example, 1050
			// minutes gives hour 5 and minute 30.
			asrHour = ca / 60 - 12;
			asrMinute = ca % 60;
			maghribHour = cm / 60 - 12;
			maghribMinute = cm % 60;
			eshaHour = ce / 60 - 12;
			eshaMinute = ce % 60;
		}

}
